package com.zenbevio.secure.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.BankItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The merchant's supported banks and the checks of the user's cards against them.
 * <p>
 * The pay init answers "bank_list": {"oid_partner", "bank_version", "banks": [{bankcode, bankname,
 * cardtype, bank_para, status}] (left out when the version the request sent is current), and the
 * user's pay settings "pay_mode", "pay_type", "safe_card", "agree_no", "user_id", "order_no",
 * "partner_name", "promotion", "cell_mode"}. The banks are kept per merchant in the
 * SharedPreferences file "zenbevio_banks", so the next init sends their version.
 */
public final class BankCardChecker {
    private static final String PREFS = "zenbevio_banks";

    private BankCardChecker() {
    }

    /**
     * Completes the init's card list: pay settings, the supported banks' field rules, the cards'
     * ids, the default card (the one used last) and the current card.
     */
    public static void updateBankList(Context context, BankCardList banks, JSONObject bankList) {
        if (banks == null) {
            return;
        }
        if (bankList == null) {
            bankList = new JSONObject();
        }
        String partner = bankList.optString("oid_partner", "");
        JSONArray list = bankList.optJSONArray("banks");
        SharedPreferences prefs = prefs(context);
        if (list != null && prefs != null) {
            prefs.edit().putString("version_" + partner, bankList.optString("bank_version", "0"))
                    .putString("banks_" + partner, list.toString()).commit();
        } else {
            list = cachedBanks(context, partner);
        }
        Map<String, String> rules = new HashMap<String, String>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject bank = list.optJSONObject(i);
            if (bank != null && !"1".equals(bank.optString("status", "0"))) {
                rules.put(bank.optString("bankcode", "") + bank.optString("cardtype", ""),
                        bank.optString("bank_para", ""));
            }
        }
        banks.fieldRules = rules;
        banks.payMode = bankList.optString("pay_mode", "1");
        banks.payType = bankList.optString("pay_type", banks.payMode);
        banks.safeCard = bankList.optString("safe_card", "false");
        banks.agreeNo = bankList.optString("agree_no", "");
        banks.userId = bankList.optString("user_id", "");
        banks.orderNo = bankList.optString("order_no", "");
        banks.partnerName = bankList.optString("partner_name", "");
        banks.promotion = bankList.optString("promotion", "");
        banks.cellMode = bankList.optString("cell_mode", "enable");

        BankCard current = null;
        if (banks.cards != null) {
            for (BankCard card : banks.cards) {
                if (PayUtils.isEmpty(card.cardId)) {
                    card.cardId = card.agreementNo;
                }
                card.defaultFlag = "1".equals(card.recentlyUsed) ? "0" : "1";
                boolean currentIsDefault = current != null && "0".equals(current.defaultFlag);
                if (current == null || ("0".equals(card.defaultFlag) && !currentIsDefault)) {
                    current = card;
                }
            }
        }
        banks.currentCard = current;
    }

    /** The version of the merchant's bank list kept here, "0" when none is kept. */
    public static String getBankVersion(Context context, String partner) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? "0" : prefs.getString("version_" + partner, "0");
    }

    /** How many banks the merchant supports. */
    public static int getSupportBankCount(Context context, String partner) {
        return getSupportBanks(context, partner).size();
    }

    /** The merchant's supported banks (each bank and card type once). */
    public static List<BankItem> getSupportBanks(Context context, String partner) {
        List<BankItem> items = new ArrayList<BankItem>();
        JSONArray list = cachedBanks(context, partner);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject bank = list.optJSONObject(i);
            if (bank == null || "1".equals(bank.optString("status", "0"))) {
                continue;
            }
            BankItem item = new BankItem();
            item.bankCode = bank.optString("bankcode", "");
            item.bankName = bank.optString("bankname", "");
            item.cardType = bank.optString("cardtype", "");
            item.bankPara = bank.optString("bank_para", "");
            items.add(item);
        }
        return items;
    }

    /** At least one of the cards can be paid with. */
    public static boolean hasSupportedCard(BankCardList list, List<BankCard> cards) {
        if (cards == null) {
            return false;
        }
        for (BankCard card : cards) {
            if (!isDisabled(card) && !isRestricted(list, card)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCreditCard(BankCard card) {
        return card != null && "1".equals(card.cardType);
    }

    /** The card is past its expiry. */
    public static boolean isDisabled(BankCard card) {
        return card == null || "1".equals(card.flagVdate);
    }

    public static boolean isInvalid(BankCard card) {
        return isDisabled(card);
    }

    /** The card's bank is not (or not now) supported by the merchant. */
    public static boolean isRestricted(BankCardList list, BankCard card) {
        return list != null && list.fieldRules != null && card != null
                && !list.fieldRules.containsKey(card.bankCode + card.cardType);
    }

    public static boolean isListed(BankCardList list, BankCard card) {
        return isRestricted(list, card);
    }

    /** The 7 field flags of the bank: the merchant's rule for it, else the query's bank_para. */
    public static String getFieldFlags(BankCardList list, BankItem item) {
        if (item == null) {
            return null;
        }
        if (list != null && list.fieldRules != null) {
            String rule = list.fieldRules.get(item.bankCode + item.cardType);
            if (!PayUtils.isEmpty(rule)) {
                return rule;
            }
        }
        return item.bankPara;
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONArray cachedBanks(Context context, String partner) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return null;
        }
        try {
            String text = prefs.getString("banks_" + partner, null);
            return text == null ? null : new JSONArray(text);
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
