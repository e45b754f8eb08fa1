/*
 * Confirms the SMS code for a phone number change. buildRequest sends the agreement number and
 * code from params, with the user number and token from the order's BankCardList, packed as
 * TRANS_VERIFYCODE_MODIY_PHONE_NUM. It returns null when the order, its info, its card list or the
 * base request is missing.
 */
package com.zenbevio.secure.net;

import android.content.Context;

import com.zenbevio.secure.request.RequestFactory;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyModifyPhoneCodeTask extends BaseOrderTask
{
    public VerifyModifyPhoneCodeTask(Context context, PayOrder order)
    {
        super(context);
        // order is the inherited BaseOrderTask field, set here because the context-only super
        // constructor is used.
        this.order = order;
    }

    @Override
    protected JSONObject buildRequest(String... params)
    {
        if (order == null)
        {
            return null;
        }
        PayOrder2 payOrder = order.getOrderInfo();
        BankCardList banks = order.getBankCardList();
        if (payOrder == null || banks == null)
        {
            return null;
        }

        // params[0] is sent as no_agree and params[1] as verify_code. Both are read after the
        // order checks, so a missing order returns null before params is touched.
        String agreementno = params[0];
        String verify_code = params[1];

        JSONObject jsonObject = RequestFactory.createBaseRequest(context, payOrder);
        if (jsonObject == null)
        {
            return null;
        }

        try
        {
            jsonObject.put("oid_userno", banks.oidUserNo);
            jsonObject.put("token", banks.token);
            jsonObject.put("verify_code", verify_code);
            jsonObject.put("no_agree", agreementno);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return RequestFactory.packRequest(context, jsonObject, payOrder,
                TransType.TRANS_VERIFYCODE_MODIY_PHONE_NUM);
    }
}
