/*
 * Starts card authentication signing for an order and parses the bank details in the reply.
 * buildRequest copies every key of the order's mPayOrder JSON into RequestFactory's base request,
 * sets flag_pay_product from pay_product, and packs it as TRANS_CARDAUTHSIGN_INIT. parseResult
 * copies the reply's fields into a BankInfo2, turns the idtype_list string into a map, and passes
 * the result to onResult. onResult is empty here, so callers override it to receive the data.
 */
package com.zenbevio.secure.net;

import android.content.Context;

import com.zenbevio.secure.request.RequestFactory;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.model.BankInfo2;
import com.zenbevio.secure.model.PayOrder2;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CardAuthInitTask extends BaseTask
{
    /**
     * Order data for the request; its mPayOrder supplies the copied parameters and its pay_product
     * the product flag.
     */
    private PayOrder2 payOrder;

    public CardAuthInitTask(Context context, PayOrder2 payOrder, String action)
    {
        super(context, action);
        this.context = context;
        this.payOrder = payOrder;
    }

    @Override
    public void parseResult(JSONObject result)
    {
        BankInfo2 bankInfo2 = new BankInfo2();

        // Each missing field becomes an empty string, so these BankInfo2 fields are non-null after
        // parsing. result itself must be non-null, because it is dereferenced without a check.
        bankInfo2.ret_code = result.optString("ret_code", "");
        bankInfo2.ret_msg = result.optString("ret_msg", "");
        bankInfo2.transcode = result.optString("transcode", "");
        bankInfo2.token = result.optString("token", "");
        bankInfo2.oid_userno = result.optString("oid_userno", "");
        bankInfo2.name_trader = result.optString("name_trader", "");
        bankInfo2.bank_para = result.optString("bank_para", "");
        bankInfo2.bankcode = result.optString("bankcode", "");
        bankInfo2.bankname = result.optString("bankname", "");
        bankInfo2.cardtype = result.optString("cardtype", "");
        bankInfo2.cardlength = result.optString("cardlength", "");
        bankInfo2.bankmemo = result.optString("bankmemo", "");
        bankInfo2.service_phone = result.optString("service_phone", "");

        // idtype_list arrives as a JSON object encoded inside a string. An empty or unparseable
        // string leaves idtype_list on BankInfo2 unset.
        String idTypeListStr = result.optString("idtype_list", "");
        JSONObject idTypeListJsonObj = null;
        try
        {
            if (!PayUtils.isEmpty(idTypeListStr))
            {
                idTypeListJsonObj = new JSONObject(idTypeListStr);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (idTypeListJsonObj != null)
        {
            // Each key of the nested object maps to its value as a string; for example
            // {"a":"x","b":"y"} gives a two-entry map.
            HashMap<String, String> idTypeMaps = new HashMap<String, String>();
            Iterator<String> iterIdType = idTypeListJsonObj.keys();
            while (iterIdType.hasNext())
            {
                String key = iterIdType.next();
                String value = idTypeListJsonObj.optString(key, "");
                idTypeMaps.put(key, value);
            }
            bankInfo2.idtype_list = idTypeMaps;
        }

        onResult(bankInfo2);
    }

    @Override
    protected JSONObject buildRequest(String... params)
    {
        JSONObject jsonObject = RequestFactory.createBaseRequest(context, payOrder);
        try
        {
            JSONObject paramsJson = payOrder.mPayOrder;
            if (paramsJson != null)
            {
                Iterator<String> keys = paramsJson.keys();
                while (keys.hasNext())
                {
                    String key = keys.next();
                    // Values are read with optString, so numbers or nested objects in mPayOrder
                    // are sent in their string form.
                    String value = paramsJson.optString(key, "");
                    putParam(jsonObject, key, value);
                }
            }

            // Written after the copy loop, so this is the last value supplied for
            // flag_pay_product.
            putParam(jsonObject, "flag_pay_product", payOrder.pay_product);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return RequestFactory.packRequest(context, jsonObject, payOrder,
                TransType.TRANS_CARDAUTHSIGN_INIT);
    }

    /**
     * 获取响应消息中的成功内容.
     */
    public void onResult(BankInfo2 result)
    {
    }
}
