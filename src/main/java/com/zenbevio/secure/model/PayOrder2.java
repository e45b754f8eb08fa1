package com.zenbevio.secure.model;

import org.json.JSONObject;

/**
 * The merchant's order: the parameters the merchant passes to the module (kept whole in
 * {@link #mPayOrder}, which the init requests send on) and the fields the pages read from them.
 */
public class PayOrder2 {
    /** "0" quick sign, "1" verified pay, "2" pre-authorisation, "3" card pay with ID type, "6" instalment, "7" fund. */
    public String pay_product = "";
    public String pay_chnl = "";
    public String oid_partner = "";
    public String oid_userno = "";
    public String agree_no = "";
    public String bank_no = "";
    public String acct_name = "";
    public String id_no = "";
    public String money_order = "";
    public String name_goods = "";
    public String fund_no = "";
    public String fund_name = "";
    /** JSON text {"repaymentPlan":[{"amount":..}, ..]} for instalment orders. */
    public String repayment_plan = "";
    public String repayment_no = "";
    public String flag_modify = "";
    /** "tokensign" when the order is paid with a token the merchant obtained beforehand. */
    public String pay_mode = "";
    /** The order signs a card (card auth sign) instead of paying. */
    public boolean isSignMode = false;
    /** Web pages come from the test host instead of the production one. */
    public boolean isTestMode = true;
    /** The merchant's parameters as given. */
    public JSONObject mPayOrder;

    private String token = "";
    private String sdkType = "";

    /**
     * Reads the order from the merchant's parameters: the fields above under the same keys, plus
     * "token", "sign_mode" ("1" = sign), "test_mode" ("0" = production) and "sdk_type"
     * ("standard" shows card management in the SMS dialog).
     */
    public PayOrder2(JSONObject params) {
        mPayOrder = params != null ? params : new JSONObject();
        pay_product = mPayOrder.optString("pay_product", "");
        pay_chnl = mPayOrder.optString("pay_chnl", "");
        oid_partner = mPayOrder.optString("oid_partner", "");
        oid_userno = mPayOrder.optString("oid_userno", "");
        agree_no = mPayOrder.optString("agree_no", "");
        bank_no = mPayOrder.optString("bank_no", "");
        acct_name = mPayOrder.optString("acct_name", "");
        id_no = mPayOrder.optString("id_no", "");
        money_order = mPayOrder.optString("money_order", "");
        name_goods = mPayOrder.optString("name_goods", "");
        fund_no = mPayOrder.optString("fund_no", "");
        fund_name = mPayOrder.optString("fund_name", "");
        repayment_plan = mPayOrder.optString("repayment_plan", "");
        repayment_no = mPayOrder.optString("repayment_no", "");
        flag_modify = mPayOrder.optString("flag_modify", "");
        pay_mode = mPayOrder.optString("pay_mode", "");
        isSignMode = "1".equals(mPayOrder.optString("sign_mode", "0"));
        isTestMode = !"0".equals(mPayOrder.optString("test_mode", "1"));
        token = mPayOrder.optString("token", "");
        sdkType = mPayOrder.optString("sdk_type", "");
    }

    public boolean isSignMode() {
        return isSignMode;
    }

    public boolean isStandardSdk() {
        return "standard".equals(sdkType);
    }

    public String getToken() {
        return token;
    }

    public String getPay_product() {
        return pay_product;
    }
}
