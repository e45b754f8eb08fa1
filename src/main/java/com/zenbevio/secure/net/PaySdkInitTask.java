/*
 * Starts a payment session and builds the user's card list from the reply. buildRequest sends the
 * stored bank list version for the partner, every key of the order's mPayOrder, and
 * flag_pay_product, packed as TRANS_PAYSDK_INIT. parseResult fills a BankCardList with user and
 * trader fields, the bound cards from resultList, the token, the bank list (passed to
 * BankCardChecker.updateBankList) and an optional first bound card. It then calls onResult, which
 * is empty here, so callers override it.
 */
package com.zenbevio.secure.net;

import android.content.Context;

import com.zenbevio.secure.request.RequestFactory;
import com.zenbevio.secure.util.BankCardChecker;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySdkInitTask extends BaseTask
{
    /**
     * Package-private order info; its oid_partner, mPayOrder and pay_product feed buildRequest.
     */
    PayOrder2 payOrder;

    public PaySdkInitTask(Context context, PayOrder2 payOrder, String action)
    {
        super(context, action);
        this.payOrder = payOrder;
    }

    @Override
    public void parseResult(JSONObject result)
    {
        BankCardList banks = new BankCardList();
        List<BankCard> arrBankCard = new ArrayList<BankCard>();
        try
        {
            result.optString("oid_paybill", "");
            banks.userLogin = result.optString("user_login", "");
            banks.oidUserNo = result.optString("oid_userno", "");
            result.optString("amt_balance", "");
            result.optString("name_user", "");
            result.optString("flag_paypasswd", "");
            result.optString("flag_signcode", "");
            result.optString("flag_nopasswd", "");
            banks.needSignCode = result.optString("need_signcode", "");
            result.optString("need_paypasswd", "");
            banks.oidTraderNo = result.optString("oid_traderno", "");
            banks.nameTrader = result.optString("name_trader", "");
            banks.modPasswd = result.optString("mod_passwd", "");
            result.optString("no_idcard", "");
            result.optString("mob_bind", "");
            banks.servicePhone = result.optString("service_phone", "");
            banks.preCardAgreeNo = result.optString("pre_card_agreeno", "");
            // grid_input defaults to "enable" when absent, while the other fields default to an
            // empty string.
            banks.gridInput = result.optString("grid_input", "enable");
            JSONArray tempArr = result.optJSONArray("resultList");
            if (tempArr != null)
            {
                for (int i = 0; i < tempArr.length(); i++)
                {
                    BankCard bank = new BankCard();
                    JSONObject obj;
                    // getJSONObject throws if an element is not an object. The catch then ends the
                    // loop, so cards parsed before it are kept and the rest are dropped.
                    obj = tempArr.getJSONObject(i);
                    bank.agreementNo = obj.optString("agreementno", "");
                    bank.bankCode = obj.optString("bankcode", "");
                    bank.bankName = obj.optString("bankname", "");
                    bank.phone = obj.optString("bind_mob", "");
                    bank.cardNo = obj.optString("cardno", "");
                    bank.cardType = obj.optString("cardtype", "");
                    bank.recentlyUsed = obj.optString("recently_used", "");
                    bank.flagVdate = obj.optString("flag_vdate", "");
                    arrBankCard.add(bank);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Set after the try block, so a parse failure still leaves banks.cards non-null, though
        // possibly empty.
        banks.cards = arrBankCard;

        // Read outside the try, so the token is kept even when card parsing failed.
        String token = result.optString("token", "");
        banks.token = token;

        JSONObject bankList = result.optJSONObject("bank_list");
        // bankList is null when the reply lacks bank_list, and is passed through as is.
        BankCardChecker.updateBankList(context, banks, bankList);

        // firstcard_bind uses the same keys as the resultList entries. When it is absent,
        // firstCardBind keeps its default.
        JSONObject firstCardBind = result.optJSONObject("firstcard_bind");
        if (firstCardBind != null)
        {
            BankCard bank = new BankCard();
            bank.agreementNo = firstCardBind.optString("agreementno", "");
            bank.bankCode = firstCardBind.optString("bankcode", "");
            bank.bankName = firstCardBind.optString("bankname", "");
            bank.phone = firstCardBind.optString("bind_mob", "");
            bank.cardNo = firstCardBind.optString("cardno", "");
            bank.cardType = firstCardBind.optString("cardtype", "");
            bank.recentlyUsed = firstCardBind.optString("recently_used", "");
            bank.flagVdate = firstCardBind.optString("flag_vdate", "");
            banks.firstCardBind = bank;
        }
        onResult(banks);
    }

    @Override
    protected JSONObject buildRequest(String... params)
    {
        JSONObject jsonObject = RequestFactory.createBaseRequest(context, payOrder);
        try
        {
            // bank_version is looked up for the order's oid_partner and added before the order's
            // own keys are copied.
            putParam(jsonObject, "bank_version", BankCardChecker.getBankVersion(context, payOrder.oid_partner));
            JSONObject paramsJson = payOrder.mPayOrder;
            if (paramsJson != null)
            {
                Iterator<String> keys = paramsJson.keys();
                while (keys.hasNext())
                {
                    String key = keys.next();
                    String value = paramsJson.optString(key, "");
                    putParam(jsonObject, key, value);
                }
            }
            // Written after the copy loop, so this is the last value supplied for
            // flag_pay_product.
            putParam(jsonObject, "flag_pay_product", payOrder.pay_product);
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        return RequestFactory.packRequest(context, jsonObject, payOrder, TransType.TRANS_PAYSDK_INIT);
    }

    public void onResult(BankCardList bankCardList)
    {
    }
}
