package com.zenbevio.secure.constant;

/**
 * Product channels: the code the agreement list is asked for ("prod_id") and the channel number
 * the H5 bank list pages take ("pro_id").
 */
public enum ProdChannel {
    PAY_CHNL_REPAYMENT("REPAYMENT", "16"),
    PAY_CHNL_FUND("FUND", "17"),
    PHONE_CHNL("PHONE", "10");

    private final String code;
    private final String value;

    ProdChannel(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
