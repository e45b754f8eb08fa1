/*
 * Confirms an SMS verification code for the order held by BaseOrderTask. buildRequest combines
 * three caller-supplied values with the user number and token from the order's BankCardList and
 * packs them as TRANS_VERIFYCODE_CONFIRM. parseResult does not read the reply body.
 */
package com.zenbevio.secure.net;

import android.content.Context;

import com.zenbevio.secure.request.RequestFactory;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmVerifyCodeTask extends BaseOrderTask
{
    public ConfirmVerifyCodeTask(Context context, PayOrder order, String action)
    {
        super(context, order, action);
    }

    @Override
    public void parseResult(JSONObject result)
    {

    }

    @Override
    protected JSONObject buildRequest(String... params)
    {
        // params must hold at least three values, sent as tno_smscd, short_bankcard and cd_smscd
        // in that order.
        String tnoSmscd = params[0];
        String shortBankcard = params[1];
        String cdSmscd = params[2];

        // The order must already have a BankCardList, because its oidUserNo and token are read
        // without a null check.
        BankCardList banks = order.getBankCardList();
        PayOrder2 payOrder = order.getOrderInfo();
        JSONObject jsonObject = RequestFactory.createBaseRequest(context, payOrder);
        try
        {
            jsonObject.put("tno_smscd", tnoSmscd);
            jsonObject.put("short_bankcard", shortBankcard);
            jsonObject.put("cd_smscd", cdSmscd);
            jsonObject.put("oid_userno", banks.oidUserNo);
            jsonObject.put("token", banks.token);
        }
        catch (JSONException e)
        {

        }
        return RequestFactory.packRequest(context, jsonObject, payOrder,
                TransType.TRANS_VERIFYCODE_CONFIRM);
    }

}
