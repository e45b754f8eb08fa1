// Stand-in for the Tanx ad SDK's config (not served): only the members this app calls. It carries
// the host's image loader.
package com.alimm.tanx.core.config;

import com.alimm.tanx.core.image.ILoader;

public class TanxConfig {
    private final ILoader imageLoader;

    public TanxConfig(ILoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ILoader getImageLoader() {
        return imageLoader;
    }
}
