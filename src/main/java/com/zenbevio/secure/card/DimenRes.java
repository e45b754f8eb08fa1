package com.zenbevio.secure.card;

/**
 * Sizes of CardInfoLayout, in dp (textSize in sp); PayUtils turns them into pixels.
 */
public final class DimenRes {
    public static final int marginHorizontal = 12;
    public static final int marginVertical = 8;
    public static final int rowHeight = 48;
    public static final int labelWidth = 90;
    public static final int labelPadding = 12;
    public static final int textSize = 15;

    private DimenRes() {
    }
}
