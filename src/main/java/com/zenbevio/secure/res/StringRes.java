/*
 * Gives the dialogs and layouts of this package their texts under the names they use, each field
 * reading one field of the string table in the card package. Several names here point to the same
 * entry. Changing that entry therefore changes every text that reads it, and giving two of those
 * names different texts needs a new entry rather than an edit.
 */
package com.zenbevio.secure.res;

/**
 * Texts of the dialogs and the layouts in this package, taken from the module's string table (card.StringRes).
 */
public final class StringRes {

    /**
     * Private, so nothing creates an instance; the class only holds constants.
     */
    private StringRes() {
    }

    /**
     * CANCEL and cancelText read the same entry, as do CONFIRM and confirmText below, so either
     * name yields the same text.
     */
    public static final String CANCEL = com.zenbevio.secure.card.StringRes.cancel;
    /**
     * CARD_INFO_FORMAT and CARD_NAME_FORMAT read the same format, so the same arguments give the
     * same text under both names.
     */
    public static final String CARD_INFO_FORMAT = com.zenbevio.secure.card.StringRes.cardSummaryFormat;
    public static final String CARD_NAME_FORMAT = com.zenbevio.secure.card.StringRes.cardSummaryFormat;
    public static final String CODE_SENT_FORMAT = com.zenbevio.secure.card.StringRes.smsCodeSent;
    public static final String CONFIRM = com.zenbevio.secure.card.StringRes.confirm;
    public static final String COUNTDOWN_FORMAT = com.zenbevio.secure.card.StringRes.secondsFormat;
    /**
     * Same entry as SMS_HINT below, so the empty-code tip and the field hint read alike.
     */
    public static final String EMPTY_CODE_TIP = com.zenbevio.secure.card.StringRes.smsCodeHint;
    public static final String FUND_AGREEMENT_TIP = com.zenbevio.secure.card.StringRes.agreeServiceAgreement;
    public static final String GET_CODE_TEXT = com.zenbevio.secure.card.StringRes.getSmsCode;
    public static final String GOODS_INFO_FORMAT = com.zenbevio.secure.card.StringRes.payAmountFormat;
    public static final String MODIFY = com.zenbevio.secure.card.StringRes.changePhone;
    /**
     * Reads the same entry as dialogTitle, so the phone-change title and the general dialog title
     * show the same text.
     */
    public static final String MODIFY_PHONE_TITLE = com.zenbevio.secure.card.StringRes.notice;
    public static final String PAY_AGREEMENT_TIP = com.zenbevio.secure.card.StringRes.agreePayAgreement;
    public static final String PAY_BUTTON = com.zenbevio.secure.card.StringRes.confirmPay;
    /**
     * PAY_CARD_ACTION, SUBMIT_PAY_TYPE and payRequestText all read the paying entry.
     */
    public static final String PAY_CARD_ACTION = com.zenbevio.secure.card.StringRes.paying;
    public static final String PAY_TITLE = com.zenbevio.secure.card.StringRes.paymentConfirm;
    public static final String PREPAY_TITLE = com.zenbevio.secure.card.StringRes.preAuth;
    public static final String SMS_PHONE_FORMAT = com.zenbevio.secure.card.StringRes.smsConfirmSent;
    public static final String SUBMIT_PAY_TYPE = com.zenbevio.secure.card.StringRes.paying;
    public static final String cancelText = com.zenbevio.secure.card.StringRes.cancel;
    public static final String cardDialogTitle = com.zenbevio.secure.card.StringRes.bankCardInfo;
    public static final String cardDialogTitleAlt = com.zenbevio.secure.card.StringRes.bankCardPreAuth;
    public static final String cardInfoFormat = com.zenbevio.secure.card.StringRes.completeInfoFormat;
    public static final String confirmText = com.zenbevio.secure.card.StringRes.confirm;
    public static final String cvvEmptyHint = com.zenbevio.secure.card.StringRes.cvv2Hint;
    public static final String dialogTitle = com.zenbevio.secure.card.StringRes.notice;
    public static final String expiryFormat = com.zenbevio.secure.card.StringRes.expiryFormat;
    public static final String idCardEmptyHint = com.zenbevio.secure.card.StringRes.idCardHint;
    public static final String monthFormat = com.zenbevio.secure.card.StringRes.monthFormat;
    public static final String payRequestText = com.zenbevio.secure.card.StringRes.paying;
    public static final String phoneEmptyHint = com.zenbevio.secure.card.StringRes.reservedPhoneHint;
    public static final String yearMonthTitle = com.zenbevio.secure.card.StringRes.selectDate;
    public static final String SELECT_CARD = com.zenbevio.secure.card.StringRes.selectPayMethod;
    public static final String USE_NEW_CARD = com.zenbevio.secure.card.StringRes.useNewCard;
    public static final String CARD_LABEL = com.zenbevio.secure.card.StringRes.cardInfo;
    public static final String SMS_HINT = com.zenbevio.secure.card.StringRes.smsCodeHint;
    public static final String SMS_LABEL = com.zenbevio.secure.card.StringRes.smsCodeLabel;
    public static final String PHONE_LABEL = com.zenbevio.secure.card.StringRes.phoneLabel;
    public static final String ID_LABEL = com.zenbevio.secure.card.StringRes.idCardLabel;
    public static final String CVV2_LABEL = com.zenbevio.secure.card.StringRes.cvv2Label;
    public static final String EXPIRY_LABEL = com.zenbevio.secure.card.StringRes.expiryLabel;
    public static final String EXPIRED = com.zenbevio.secure.card.StringRes.expired;
    public static final String MAINTENANCE = com.zenbevio.secure.card.StringRes.underMaintenance;
}
