/*
 * Gives this package's screens their own names for entries of the card package's string table;
 * every field is assigned once, when the class is initialized, so it holds whatever its source
 * entry held then and the class keeps no other state.
 */
package com.zenbevio.secure.layout;

/**
 * Texts of CardPayScreen, the SMS dialogs and the layouts in this package, taken from the module's string table (card.StringRes).
 */
public final class StringRes {

    /**
     * Private and empty so the class is never instantiated; only its static fields are meant to be
     * read.
     */
    private StringRes() {
    }

    /**
     * AGREEMENT_HINT and NOTICE_DEFAULT both read agreePayAgreement, so editing that entry changes
     * both texts; giving one of them a different text needs a new entry in the card table.
     */
    public static final String AGREEMENT_HINT = com.zenbevio.secure.card.StringRes.agreePayAgreement;
    /**
     * AUTH_CODE_EMPTY and SMS_HINT below both read smsCodeHint.
     */
    public static final String AUTH_CODE_EMPTY = com.zenbevio.secure.card.StringRes.smsCodeHint;
    /**
     * AUTH_ID_CARD_BUTTON and NEXT_STEP below both read nextStep.
     */
    public static final String AUTH_ID_CARD_BUTTON = com.zenbevio.secure.card.StringRes.nextStep;
    public static final String AUTH_ID_CARD_MESSAGE = com.zenbevio.secure.card.StringRes.setGesturePrompt;
    public static final String CANCEL = com.zenbevio.secure.card.StringRes.cancel;
    /**
     * COUNTDOWN_DONE and RESEND_CODE below both read getSmsCode, so they always show the same
     * text.
     */
    public static final String COUNTDOWN_DONE = com.zenbevio.secure.card.StringRes.getSmsCode;
    public static final String COUNTDOWN_FORMAT = com.zenbevio.secure.card.StringRes.secondsFormat;
    public static final String GOODS_INFO_FORMAT = com.zenbevio.secure.card.StringRes.payAmountFormat;
    /**
     * INSTALLMENT_TITLE and REPAYMENT_NOTE below both read installmentDetail.
     */
    public static final String INSTALLMENT_TITLE = com.zenbevio.secure.card.StringRes.installmentDetail;
    public static final String MODIFY_PHONE = com.zenbevio.secure.card.StringRes.changePhone;
    /**
     * NOTICE_ALTERNATE and PRODUCT_AGREEMENT_HINT below both read agreeServiceAgreement, while
     * NOTICE_DEFAULT reads agreePayAgreement, so the two notices differ only in the entry they
     * read.
     */
    public static final String NOTICE_ALTERNATE = com.zenbevio.secure.card.StringRes.agreeServiceAgreement;
    public static final String NOTICE_DEFAULT = com.zenbevio.secure.card.StringRes.agreePayAgreement;
    public static final String PAYING_MESSAGE = com.zenbevio.secure.card.StringRes.paying;
    public static final String PAY_PHONE_FORMAT = com.zenbevio.secure.card.StringRes.smsConfirmSent;
    public static final String PREPAY_TITLE = com.zenbevio.secure.card.StringRes.preAuth;
    public static final String PRODUCT_AGREEMENT_HINT = com.zenbevio.secure.card.StringRes.agreeServiceAgreement;
    public static final String REPAYMENT_NOTE = com.zenbevio.secure.card.StringRes.installmentDetail;
    public static final String RESEND_CODE = com.zenbevio.secure.card.StringRes.getSmsCode;
    public static final String SIGN_PHONE_FORMAT = com.zenbevio.secure.card.StringRes.smsCodeSentTo;
    public static final String SMS_CODE_TYPE = com.zenbevio.secure.card.StringRes.verifying;
    public static final String TIP_TITLE = com.zenbevio.secure.card.StringRes.notice;
    public static final String VALID_TIME_FORMAT = com.zenbevio.secure.card.StringRes.expiryFormat;
    /**
     * From here down, each field reads an entry that no other field in this class reads, except
     * SMS_HINT and NEXT_STEP noted above.
     */
    public static final String NAME_LABEL = com.zenbevio.secure.card.StringRes.cardholderNameLabel;
    public static final String ID_NO_LABEL = com.zenbevio.secure.card.StringRes.idNumberLabel;
    public static final String CARD_NO_LABEL = com.zenbevio.secure.card.StringRes.cardNumberLabel;
    public static final String MERCHANT_LABEL = com.zenbevio.secure.card.StringRes.merchantNameLabel;
    public static final String PHONE_LABEL = com.zenbevio.secure.card.StringRes.phoneLabel;
    public static final String PHONE_HINT = com.zenbevio.secure.card.StringRes.reservedPhoneHint;
    public static final String CVV2_LABEL = com.zenbevio.secure.card.StringRes.cvv2Label;
    public static final String CVV2_HINT = com.zenbevio.secure.card.StringRes.cvv2Hint;
    public static final String EXPIRY_LABEL = com.zenbevio.secure.card.StringRes.expiryLabel;
    public static final String SMS_LABEL = com.zenbevio.secure.card.StringRes.smsCodeLabel;
    public static final String SMS_HINT = com.zenbevio.secure.card.StringRes.smsCodeHint;
    public static final String NEXT_STEP = com.zenbevio.secure.card.StringRes.nextStep;
    public static final String CONFIRM_BIND = com.zenbevio.secure.card.StringRes.confirmBind;
    public static final String CONFIRM_PAY = com.zenbevio.secure.card.StringRes.confirmPay;
    public static final String VIEW_HELP = com.zenbevio.secure.card.StringRes.viewHelp;
}
