/*
 * Requests a change of the mobile number bound to a card. buildRequest identifies the card by its
 * agreement number, or without one by account number, name and ID. It adds the user number and
 * token from the order's BankCardList and the new number from params[0], and packs it all as
 * TRANS_MODIFY_PHONE_NUM. Replies bypass the base SMS handling and go straight to the abstract
 * onPhoneNumModified.
 */
package com.zenbevio.secure.net;

import android.content.Context;
import android.text.TextUtils;

import com.zenbevio.secure.request.RequestFactory;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ModifyPhoneNumTask extends BaseOrderTask
{
    private BankCard card;

    public ModifyPhoneNumTask(Context context, PayOrder order, BankCard bankCard)
    {
        super(context);
        // order is the field inherited from BaseOrderTask; it is set here because the context-only
        // super constructor is used.
        this.order = order;
        this.card = bankCard;
    }

    @Override
    public void handleSmsResult(JSONObject result, String code, String data)
    {
        // Passes code and data through unchanged, so the subclass receives them as tnoSmscd and
        // bind_mob.
        onPhoneNumModified(code, data);
    }

    @Override
    protected JSONObject buildRequest(String... params)
    {
        if (order == null || card == null)
        {
            return null;
        }

        PayOrder2 payOrder = order.getOrderInfo();
        BankCardList banks = order.getBankCardList();
        if (payOrder == null || banks == null)
        {
            return null;
        }

        JSONObject jsonObject = RequestFactory.createBaseRequest(context, payOrder);
        if (jsonObject == null)
        {
            return null;
        }

        // At least one param is required; it is read only after all null checks have passed.
        String bindMob = params[0];

        try
        {
            // An agreement number alone identifies the card. The raw card fields are sent only
            // when it is null or empty.
            if (!TextUtils.isEmpty(card.agreementNo))
            {
                jsonObject.put("no_agree", card.agreementNo);
            }
            else
            {
                jsonObject.put("bank_acct", card.cardNo);
                jsonObject.put("acct_name", card.acctName);
                jsonObject.put("id_type", card.idType);
                jsonObject.put("id_no", card.idNo);
            }

            jsonObject.put("oid_userno", banks.oidUserNo);
            jsonObject.put("token", banks.token);
            jsonObject.put("bind_mob", bindMob);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return RequestFactory.packRequest(context, jsonObject, payOrder,
                TransType.TRANS_MODIFY_PHONE_NUM);
    }

    public abstract void onPhoneNumModified(String tnoSmscd, String bind_mob);
}
