// Stand-in for the Tanx ad SDK's image-loader interface (not served): only the member this app
// calls. The host implements it and reports through the callback.
package com.alimm.tanx.core.image;

import com.alimm.tanx.core.image.util.GifConfig;
import com.alimm.tanx.core.image.util.ImageConfig;

public interface ILoader {
    void loadGif(GifConfig gifConfig, ImageConfig.GifCallback callback);
}
