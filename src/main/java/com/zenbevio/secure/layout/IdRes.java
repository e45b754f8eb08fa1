/*
 * Holds fixed view ids that the code-built layouts set with setId and that controllers can look up
 * with findViewById. Every constant in this class is distinct, so a lookup inside one layout finds
 * exactly one view.
 */
package com.zenbevio.secure.layout;

/**
 * View ids of the layouts in this package, and of the header's help link (BaseActivity).
 */
public final class IdRes {

    private IdRes() {
    }

    // BaseActivity frame
    public static final int HEADER_EXTRA = 0x0A020001;

    // PayLayout (CardPayScreen)
    public static final int ACCOUNT_NAME = 0x0A020002;
    /**
     * The ids from ACCOUNT_NAME to HELP_TEXT are all set by PayLayout; REPAYMENT_LAYOUT,
     * EXPIRY_LAYOUT and CVV_LAYOUT mark whole rows that can be hidden as a unit.
     */
    public static final int ID_NUMBER = 0x0A020003;
    public static final int BANK_CARD_NO = 0x0A020004;
    public static final int CARD_TYPE = 0x0A020005;
    public static final int TRADER_NAME = 0x0A020006;
    public static final int REPAYMENT_LAYOUT = 0x0A020007;
    public static final int PHONE_EDIT = 0x0A020008;
    public static final int CAPTCHA_EDIT = 0x0A020009;
    public static final int NEXT_BUTTON = 0x0A02000A;
    /**
     * PayLayout gives this id to the confirm-bind button, not to the button that sends the code;
     * NEXT_BUTTON is on the code row.
     */
    public static final int SEND_CODE_BUTTON = 0x0A02000B;
    public static final int EXPIRY_LAYOUT = 0x0A02000C;
    public static final int CVV_LAYOUT = 0x0A02000D;
    public static final int CVV_EDIT = 0x0A02000E;
    public static final int VALID_TIME = 0x0A02000F;
    public static final int PHONE_STATE_IMAGE = 0x0A020010;
    public static final int AGREEMENT_LINK = 0x0A020011;
    public static final int HELP_TEXT = 0x0A020012;

    // SmsPayLayout, SmsSignLayout (CardPayController)
    public static final int AUTH_CODE_EDIT = 0x0A020013;
    /**
     * RESEND_BUTTON sits inside the code row and starts gone, while GET_CODE_BUTTON sits in the
     * separate countdown row; both start with the same resend text.
     */
    public static final int RESEND_BUTTON = 0x0A020014;
    public static final int COUNTDOWN_LAYOUT = 0x0A020015;
    public static final int PAY_BUTTON = 0x0A020016;
    public static final int GET_CODE_BUTTON = 0x0A020017;
    /**
     * MONEY_TEXT is the view that SmsSignLayout hides, and PAY_BUTTON is the one it relabels.
     */
    public static final int MONEY_TEXT = 0x0A020018;
    public static final int PHONE_TEXT = 0x0A020019;
    public static final int NOTICE_TEXT = 0x0A02001A;

    // InstallmentLayout
    public static final int WEB_VIEW = 0x0A02001B;
}
