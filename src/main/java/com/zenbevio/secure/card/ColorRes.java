/*
 * Holds the label colour of the card info form as a hex string.
 */
package com.zenbevio.secure.card;

/**
 * Colours of CardInfoLayout.
 */
public final class ColorRes {
    public static final String labelColor = "#666666";

    private ColorRes() {
    }
}
