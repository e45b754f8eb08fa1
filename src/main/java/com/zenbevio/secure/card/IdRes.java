/*
 * Holds fixed view ids for the card info form. Each constant is distinct, and its prefix differs
 * from layout.IdRes, so ids from the two classes do not collide.
 */
package com.zenbevio.secure.card;

/**
 * View ids of card.CardInfoLayout.
 */
public final class IdRes {

    /**
     * Private, so the class cannot be instantiated and only serves its constants.
     */
    private IdRes() {
    }

    // CardInfoLayout
    public static final int titleText = 0x0A040001;
    public static final int cardholderNameRow = 0x0A040002;
    public static final int cardholderNameInput = 0x0A040003;
    public static final int idNumberRow = 0x0A040004;
    public static final int idNumberInput = 0x0A040005;
    public static final int cvv2Row = 0x0A040006;
    public static final int cvv2Input = 0x0A040007;
    public static final int expiryRow = 0x0A040008;
    public static final int expiryValue = 0x0A040009;
}
