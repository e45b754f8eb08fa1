package com.zenbevio.secure.model;

import java.util.List;
import java.util.Map;

/**
 * The user's payment information from the pay init: the bound cards, the session token and the
 * pay settings (see BankCardChecker.updateBankList for the settings read from "bank_list").
 */
public class BankCardList {
    public String userLogin = "";
    public String oidUserNo = "";
    public String needSignCode = "";
    public String oidTraderNo = "";
    public String nameTrader = "";
    public String modPasswd = "";
    public String servicePhone = "";
    public String preCardAgreeNo = "";
    public String gridInput = "enable";
    /** The session token every later request sends. */
    public String token = "";
    /** The bound cards. */
    public List<BankCard> cards;
    public BankCard firstCardBind;
    /** The card the user is paying with. */
    public BankCard currentCard;

    /** "1" pay at once, "2"/"5" pattern lock first, "4" SMS code pay. */
    public String payMode = "";
    /** The pay type sent with a bound-card payment (same values as payMode). */
    public String payType = "";
    /** An agreement number the server chose for the order. */
    public String agreeNo = "";
    /** "true" when the user must pass ID check and set a pattern before paying. */
    public String safeCard = "";
    public String userId = "";
    public String orderNo = "";
    public String partnerName = "";
    public String promotion = "";
    public String cellMode = "";
    /** bankCode + cardType to the bank's 7 field flags, for the supported banks. */
    public Map<String, String> fieldRules;
    /** bankCode + cardType to the add_pay_para flags the server asked for. */
    public Map<String, String> addPayParams;
}
