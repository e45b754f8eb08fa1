package com.zenbevio.secure.model;

import java.util.HashMap;

/**
 * Reply of the card auth sign init: the sign session and the bank of the order's card.
 */
public class BankInfo2 {
    public String ret_code = "";
    public String ret_msg = "";
    public String transcode = "";
    public String token = "";
    public String oid_userno = "";
    public String name_trader = "";
    /** 7 flags, '1' = the field is needed: [1] name, [5] CVV2, [6] expiry. */
    public String bank_para = "";
    public String bankcode = "";
    public String bankname = "";
    /** "0" debit, "1" credit. */
    public String cardtype = "";
    public String cardlength = "";
    public String bankmemo = "";
    public String service_phone = "";
    /** ID type code to its label. */
    public HashMap<String, String> idtype_list;
}
