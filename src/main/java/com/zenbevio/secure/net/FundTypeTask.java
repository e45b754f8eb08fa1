/*
 * Asks for the pay channel of the order's fund. buildRequest sends fund_no from the order info and
 * packs it as TRANS_GET_FUND_TYPE; it returns null if the order, its info or the base request is
 * missing. parseResult reads payChnl, which is empty when absent, and passes it to the abstract
 * onFundTypeResult. A null reply produces no callback.
 */
package com.zenbevio.secure.net;

import android.content.Context;

import com.zenbevio.secure.request.RequestFactory;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FundTypeTask extends BaseTask
{
    private PayOrder request;

    public FundTypeTask(Context context, PayOrder request)
    {
        // Uses the one-argument BaseTask constructor, so no action is passed.
        super(context);
        this.request = request;
    }

    @Override
    public void parseResult(JSONObject result)
    {
        if (result != null)
        {

            String pay_type = result.optString("payChnl", "");

            onFundTypeResult(pay_type);
        }
    }

    @Override
    protected JSONObject buildRequest(String... params)
    {
        if (request == null)
        {
            return null;
        }

        PayOrder2 payOrder = request.getOrderInfo();
        if (payOrder == null)
        {
            return null;
        }

        JSONObject jsonObject = RequestFactory.createBaseRequest(context, payOrder);
        if (jsonObject == null)
        {
            return null;
        }

        try
        {
            jsonObject.put("fund_no", payOrder.fund_no);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return RequestFactory.packRequest(context, jsonObject, payOrder,
                TransType.TRANS_GET_FUND_TYPE);
    }

    public abstract void onFundTypeResult(String pay_type);
}
