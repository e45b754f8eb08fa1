package com.zenbevio.secure.net;

import android.content.Context;

import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.request.RequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unbinds one of the user's cards. Parameters: [0] the card's id (its agreement number), [1] "1"
 * for a credit card, "0" for a debit card. A successful reply goes to onSuccess.
 */
public class RequestTask extends BaseOrderTask {

    public RequestTask(Context context, PayOrder order, String action) {
        super(context, order, action);
    }

    @Override
    protected JSONObject buildRequest(String... params) {
        if (order == null || order.getOrderInfo() == null) {
            return null;
        }
        PayOrder2 orderInfo = order.getOrderInfo();
        BankCardList cardList = order.getCardList();
        JSONObject json = RequestFactory.createBaseRequest(context, orderInfo);
        try {
            json.put("no_agree", param(params, 0));
            json.put("cardtype", param(params, 1));
            if (cardList != null) {
                json.put("oid_userno", cardList.oidUserNo);
                json.put("token", cardList.token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestFactory.packRequest(context, json, orderInfo, TransType.TRANS_BANKCARD_UNBIND);
    }
}
