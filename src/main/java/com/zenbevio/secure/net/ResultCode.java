package com.zenbevio.secure.net;

/**
 * Result codes the module tells apart. SUCCESS is the one ret_code of a successful reply;
 * NETWORK_CONN_TIMEOUT is made locally when the server cannot be reached in time.
 */
public enum ResultCode {
    SUCCESS("0000"),
    CODE_PAY_SIGN_INVALID("100101"),
    TRADER_APP_ID_ILLEGAL("100102"),
    SIGN_CARD_UNSUPPORT("100201"),
    NOT_SUPPORT_BANKCARD("100202"),
    NETWORK_CONN_TIMEOUT("900001");

    public final String code;

    ResultCode(String code) {
        this.code = code;
    }
}
