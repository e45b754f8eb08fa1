// Stand-in for the Tanx ad SDK (not served): only the members this app calls. Which GIF resource
// to show in which ImageView.
package com.alimm.tanx.core.image.util;

import android.widget.ImageView;

public class GifConfig {
    private final ImageView imageView;
    private final int gifRes;

    public GifConfig(ImageView imageView, int gifRes) {
        this.imageView = imageView;
        this.gifRes = gifRes;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getGifRes() {
        return gifRes;
    }
}
