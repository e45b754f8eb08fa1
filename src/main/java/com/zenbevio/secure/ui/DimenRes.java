package com.zenbevio.secure.ui;

/**
 * Sizes of the page layouts in this package, in dp.
 */
public final class DimenRes {
    /** Width of a form row's label. */
    public static final int LABEL_WIDTH = 90;

    private DimenRes() {
    }
}
