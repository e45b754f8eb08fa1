package com.zenbevio.secure.net;

/**
 * Transaction codes of the pay server. RequestFactory.packRequest puts the code into the request
 * as "transcode"; the server dispatches on it.
 */
public enum TransType {
    TRANS_PAYSDK_INIT("paysdk_init"),
    TRANS_CARDAUTHSIGN_INIT("cardauthsign_init"),
    TRANS_CARDAUTHSIGN("cardauthsign"),
    TRANS_VERIFYCODE_SEND("verifycode_send"),
    TRANS_VERIFYCODE_CONFIRM("verifycode_confirm"),
    TRANS_VERIFY_IDCARD("verify_idcard"),
    TRANS_SIGNSPASSWD_SET("signspasswd_set"),
    TRANS_SIGNSPASSWD_VERIFY("signspasswd_verify"),
    TRANS_MODIFY_PHONE_NUM("modify_phone_num"),
    TRANS_VERIFYCODE_MODIY_PHONE_NUM("verifycode_modify_phone_num"),
    TRANS_GET_FUND_TYPE("get_fund_type"),
    /** Banks of a card number's first 10 digits (BankQuery). */
    TRANS_BANKCARD_QUERY("bankcard_query"),
    /** Pay or bind with a card, in steps: extra fields, SMS code, result (AsyncPayRequest). */
    TRANS_CARD_PAY("bankcard_pay"),
    /** Unbind a bound card (RequestTask). */
    TRANS_BANKCARD_UNBIND("bankcard_unbind"),
    /** Check a merchant token and get its card (PayRequests.SignPayRequest / SignRequest). */
    TRANS_TOKEN_SIGN("token_sign"),
    /** Token payment: without a code sends one, with a code pays (PayRequests / TokenSignRequests). */
    TRANS_TOKEN_PAY("token_pay"),
    /** Token card bind, in the same two steps. */
    TRANS_TOKEN_BIND("token_bind");

    public final String code;

    TransType(String code) {
        this.code = code;
    }
}
