/*
 * Sets a sign password. buildRequest sends params[0] as signs and params[1] as short_idcard, along
 * with the user number and token from the order's BankCardList, packed as TRANS_SIGNSPASSWD_SET.
 * No parseResult override appears here, so reply parsing stays with BaseOrderTask.
 */
package com.zenbevio.secure.net;

import android.content.Context;

import com.zenbevio.secure.request.RequestFactory;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;

import org.json.JSONException;
import org.json.JSONObject;

public class SetSignPasswdTask extends BaseOrderTask
{
    public SetSignPasswdTask(Context context, PayOrder order, String action)
    {
        super(context, order, action);
    }

    @Override
    protected JSONObject buildRequest(String... params)
    {
        String passwd = params[0];
        String shortIdcard = params[1];
        // The order must already hold a BankCardList and order info; neither is null-checked.
        BankCardList banks = order.getBankCardList();
        PayOrder2 payOrder = order.getOrderInfo();
        JSONObject jsonObject = RequestFactory.createBaseRequest(context, payOrder);
        try
        {
            jsonObject.put("signs", passwd);
            jsonObject.put("short_idcard", shortIdcard);
            jsonObject.put("oid_userno", banks.oidUserNo);
            jsonObject.put("token", banks.token);
        }
        catch (JSONException e)
        {

        }
        return RequestFactory.packRequest(context, jsonObject, payOrder,
                TransType.TRANS_SIGNSPASSWD_SET);
    }
}
