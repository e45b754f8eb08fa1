/*
 * Holds fixed integer ids that the pages' layouts and BaseActivity's frame set on their views, and
 * that their code passes to findViewById. Within this class the values form one run with no gaps
 * or repeats. That run does not overlap the values in the res package's IdRes.
 */
package com.zenbevio.secure.ui;

/**
 * View ids of the pages' layouts in this package and of BaseActivity's frame.
 */
public final class IdRes {

    /**
     * Private, so the class is only a holder of constants.
     */
    private IdRes() {
    }

    // BaseActivity frame
    public static final int BACK_BUTTON = 0x0A010001;
    public static final int OK_BUTTON = 0x0A010002;

    // WebPageLayout
    public static final int WEB_VIEW = 0x0A010003;

    // CardListLayout
    public static final int CARD_LIST = 0x0A010004;

    // CardTailLayout, CardNumberLayout, SmsLayout
    public static final int confirmButton = 0x0A010005;
    public static final int idTailInput = 0x0A010006;
    public static final int idTailHint = 0x0A010007;
    public static final int bankName = 0x0A010008;
    public static final int cardInfo = 0x0A010009;
    /**
     * phoneInput and smsInput differ from PHONE_INPUT and SMS_INPUT in the sign form below and
     * from the res package's phoneInput. A lookup with another form's id returns null.
     */
    public static final int phoneInput = 0x0A01000A;
    public static final int smsInput = 0x0A01000B;
    public static final int sendSmsButton = 0x0A01000C;
    public static final int smsHint = 0x0A01000D;

    // PatternLayout
    public static final int patternView = 0x0A01000E;
    public static final int patternIndicator = 0x0A01000F;
    public static final int patternTitle = 0x0A010010;
    public static final int forgetPattern = 0x0A010011;

    // PayFailureView
    public static final int RESULT_MESSAGE = 0x0A010012;
    public static final int RESULT_TIP = 0x0A010013;
    public static final int LEFT_BUTTON = 0x0A010014;
    public static final int RIGHT_BUTTON = 0x0A010015;
    public static final int CALL_VIEW = 0x0A010016;

    // KeyboardLayout, both forms
    public static final int KEYBOARD_LAYOUT = 0x0A010017;

    // KeyboardLayout, sign form (BankCardPage)
    public static final int BANK_INFO_LAYOUT = 0x0A010018;
    public static final int FIELDS_CONTAINER = 0x0A010019;
    public static final int EXTRA_CONTAINER = 0x0A01001A;
    public static final int NAME_ROW = 0x0A01001B;
    public static final int CVV2_ROW = 0x0A01001C;
    public static final int ID_ROW = 0x0A01001D;
    public static final int PHONE_ROW = 0x0A01001E;
    public static final int AGREEMENT_ROW = 0x0A01001F;
    public static final int EXPIRY_ROW = 0x0A010020;
    public static final int AGREEMENT_LINK = 0x0A010021;
    public static final int CVV2_HINT = 0x0A010022;
    public static final int EXPIRY_INPUT = 0x0A010023;
    public static final int EXPIRY_LABEL = 0x0A010024;
    public static final int BANK_NAME_TEXT = 0x0A010025;
    public static final int CARD_TYPE_TEXT = 0x0A010026;
    public static final int HELP_ICON_FIRST = 0x0A010027;
    public static final int HELP_ICON_SECOND = 0x0A010028;
    public static final int HELP_ICON_THIRD = 0x0A010029;
    public static final int HELP_ICON_FOURTH = 0x0A01002A;
    public static final int HELP_ICON_FIFTH = 0x0A01002B;
    public static final int HELP_ICON_SIXTH = 0x0A01002C;
    public static final int BANK_NO_INPUT = 0x0A01002D;
    public static final int NAME_INPUT = 0x0A01002E;
    public static final int ID_NO_INPUT = 0x0A01002F;
    public static final int PHONE_INPUT = 0x0A010030;
    public static final int CVV2_INPUT = 0x0A010031;
    public static final int SMS_INPUT = 0x0A010032;
    public static final int SUBMIT_BUTTON = 0x0A010033;
    /**
     * CONFIRM_BUTTON and SUBMIT_BUTTON are separate ids in this form, and both differ from
     * confirmButton above.
     */
    public static final int CONFIRM_BUTTON = 0x0A010034;
    public static final int PHONE_HELP_LINK = 0x0A010035;

    // KeyboardLayout, pay form (BankCardPayPage)
    public static final int BANK_LAYOUT = 0x0A010036;
    public static final int SUPPORT_BANK_ENTRY = 0x0A010037;
    public static final int CARD_INFO_LAYOUT = 0x0A010038;
    public static final int INFO_LAYOUT = 0x0A010039;
    public static final int PRODUCT_LAYOUT = 0x0A01003A;
    public static final int INSTALLMENT_LAYOUT = 0x0A01003B;
    public static final int NAME_LAYOUT = 0x0A01003C;
    public static final int VALID_TIME_LAYOUT = 0x0A01003D;
    public static final int CVV_LAYOUT = 0x0A01003E;
    public static final int CAPTCHA_LAYOUT = 0x0A01003F;
    public static final int ID_PHONE_LAYOUT = 0x0A010040;
    public static final int GOODS_NAME = 0x0A010041;
    public static final int GOODS_AMOUNT = 0x0A010042;
    public static final int AGREEMENT = 0x0A010043;
    public static final int RESULT_TEXT = 0x0A010044;
    public static final int INSTALLMENT_TITLE = 0x0A010045;
    public static final int INSTALLMENT_AMOUNT = 0x0A010046;
    public static final int INSTALLMENT_INFO = 0x0A010047;
    public static final int INSTALLMENT_DETAIL = 0x0A010048;
    public static final int BANK_NAME = 0x0A010049;
    public static final int CHOOSE_BANK_CARD = 0x0A01004A;
    public static final int BANK_CARD_STATE = 0x0A01004B;
    public static final int ID_NO_HELP = 0x0A01004C;
    public static final int NAME_HELP = 0x0A01004D;
    public static final int PHONE_HELP = 0x0A01004E;
    public static final int CARD_NO_EDIT = 0x0A01004F;
    public static final int NAME_EDIT = 0x0A010050;
    public static final int ID_NO_EDIT = 0x0A010051;
    public static final int CVV_EDIT = 0x0A010052;
    public static final int PHONE_EDIT = 0x0A010053;
    public static final int CAPTCHA_EDIT = 0x0A010054;
    public static final int VALID_TIME_TEXT = 0x0A010055;
    /**
     * PAY_BUTTON and BIND_BUTTON are separate ids within the pay form.
     */
    public static final int PAY_BUTTON = 0x0A010056;
    public static final int BIND_BUTTON = 0x0A010057;
    public static final int CHOOSE_BANK_ICON = 0x0A010058;
    public static final int PRODUCT_TITLE = 0x0A010059;
    public static final int SUPPORT_BANK_NUMBER = 0x0A01005A;
    public static final int HELP_TEXT = 0x0A01005B;
    public static final int ID_TYPE_LAYOUT = 0x0A01005C;
    public static final int ID_TYPE_TEXT = 0x0A01005D;
    public static final int ID_TYPE_LABEL = 0x0A01005E;
    public static final int VALID_TIME_HELP = 0x0A01005F;
    /**
     * CVV_HELP holds the last value of the run, so a new id here takes the value after it.
     */
    public static final int CVV_HELP = 0x0A010060;
}
