package com.soltedor.hmnew.ui.activity;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects image views into a list, in the order given.
 */
final class ImageViewUtils {

    private ImageViewUtils() {
    }

    static List<ImageView> toList(ImageView... views) {
        return new ArrayList<>(Arrays.asList(views));
    }
}
