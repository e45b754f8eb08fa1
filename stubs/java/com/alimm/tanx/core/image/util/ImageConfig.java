// Stand-in for the Tanx ad SDK (not served): only the members this app calls.
package com.alimm.tanx.core.image.util;

public class ImageConfig {
    /** Told whether a GIF was loaded. */
    public interface GifCallback {
        void onFailure(String error);

        void onSuccess();
    }
}
