/*
 * Holds fixed integer view ids that the layouts in this package pass to setId and their users pass
 * to findViewById. Within this class the values form one run with no gaps or repeats, so a new id
 * can take the next number.
 */
package com.zenbevio.secure.res;

/**
 * View ids of the dialog layouts in this package.
 */
public final class IdRes {

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private IdRes() {
    }

    // DialogLayout
    public static final int PRICE_TEXT = 0x0A030001;
    public static final int CARD_SELECT = 0x0A030002;
    public static final int CARD_TEXT = 0x0A030003;

    // CardPayLayout, SmsPayLayout
    public static final int AMOUNT_TEXT = 0x0A030004;
    public static final int CARD_SWITCH = 0x0A030005;
    public static final int CARD_INFO_TEXT = 0x0A030006;
    /**
     * AUTH_CODE_EDIT, SEND_CODE_BUTTON and PHONE_HINT_TEXT are set in both CardPayLayout and
     * SmsPayLayout, so one lookup works for either body. The code field is an AuthCodeEditView in
     * one and an InputSmsEditText in the other, so a cast must match the layout the view came
     * from.
     */
    public static final int AUTH_CODE_EDIT = 0x0A030007;
    public static final int SEND_CODE_BUTTON = 0x0A030008;
    public static final int BUTTON_LAYOUT = 0x0A030009;
    public static final int CONFIRM_BUTTON = 0x0A03000A;
    public static final int GET_CODE_BUTTON = 0x0A03000B;
    public static final int PHONE_HINT_TEXT = 0x0A03000C;
    public static final int AGREEMENT_TEXT = 0x0A03000D;

    // ItemListLayout
    public static final int itemList = 0x0A03000E;

    // YearMonthLayout
    public static final int monthText = 0x0A03000F;
    public static final int yearText = 0x0A030010;
    public static final int nextMonthButton = 0x0A030011;
    public static final int previousMonthButton = 0x0A030012;
    public static final int nextYearButton = 0x0A030013;
    public static final int previousYearButton = 0x0A030014;

    // CardInfoLayout
    public static final int cardInfoText = 0x0A030015;
    public static final int idCardRow = 0x0A030016;
    public static final int idCardInput = 0x0A030017;
    public static final int phoneRow = 0x0A030018;
    public static final int phoneInput = 0x0A030019;
    public static final int cvvRow = 0x0A03001A;
    public static final int cvvInput = 0x0A03001B;
    public static final int expiryRow = 0x0A03001C;
    public static final int expiryText = 0x0A03001D;
}
