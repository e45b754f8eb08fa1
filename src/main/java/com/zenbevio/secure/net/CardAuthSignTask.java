/*
 * Submits the card authentication signing step with an SMS verification code and card details. The
 * constructor takes the order info from the PayOrder. buildRequest reads the token from the
 * PayOrder's BankInfo2 and, when a BankItem was given, the card fields, then packs the request as
 * TRANS_CARDAUTHSIGN. handleSmsResult sends a retCode ending in 888888 to onCodeMatched; any other
 * code may trigger onNeedHelp before the base handling runs.
 */
package com.zenbevio.secure.net;

import android.content.Context;

import com.zenbevio.secure.request.RequestFactory;
import com.zenbevio.secure.model.BankInfo2;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CardAuthSignTask extends BaseTask
{
    private Context context;
    private PayOrder2 payOrder;
    /**
     * Stays null when the three-argument constructor is used or when null is passed; in that case
     * no card fields are sent.
     */
    private BankItem bankItem;
    protected PayOrder request = null;

    public CardAuthSignTask(Context context, PayOrder request, String action, BankItem bankItem)
    {
        super(context, action);
        this.context = context;
        this.request = request;
        // request must be non-null. The order info is read once here and reused by buildRequest.
        this.payOrder = request.getOrderInfo();
        if (bankItem != null)
        {
            this.bankItem = bankItem;
        }
    }

    public CardAuthSignTask(Context context, PayOrder request, String action)
    {
        super(context, action);
        this.context = context;
        this.request = request;
        this.payOrder = request.getOrderInfo();
    }

    @Override
    public void handleSmsResult(JSONObject result, String retCode, String retMsg)
    {
        // A retCode ending in "888888" counts as a match and skips the base class handling
        // entirely.
        if (retCode.endsWith("888888"))
        {
            onCodeMatched();
        }
        else
        {
            // a "1" anywhere in binary_help asks for extra help
            if (result.optString("binary_help", "").indexOf("1") >= 0)
            {
                onNeedHelp(result);
            }
            // Runs after onNeedHelp, so the help callback and the base handling both see the same
            // reply.
            super.handleSmsResult(result, retCode, retMsg);
        }
    }

    @Override
    protected JSONObject buildRequest(String... params)
    {
        // Expects at least five params in this order: verify code, bound mobile, validate, CVV2
        // and user number. Fewer throws ArrayIndexOutOfBoundsException.
        String verifyCode = params[0];
        String bindMob = params[1];
        String validate = params[2];
        String cvv2 = params[3];
        String userNo = params[4];

        // getBankInfo must return non-null, because its token is read below without a check.
        BankInfo2 bkInfo = request.getBankInfo();

        JSONObject jsonObject = RequestFactory.createBaseRequest(context, payOrder);
        try
        {
            jsonObject.put("oid_userno", userNo);
            jsonObject.put("verify_code", verifyCode);
            jsonObject.put("bind_mob", bindMob);
            jsonObject.put("validate", validate);
            jsonObject.put("cvv2", cvv2);
            jsonObject.put("token", bkInfo.token);

            if (bankItem != null)
            {
                jsonObject.put("card_no", bankItem.cardNo);
                jsonObject.put("cardtype", bankItem.cardType);
                jsonObject.put("id_type", bankItem.idType);
                jsonObject.put("id_no", bankItem.idNo);
                jsonObject.put("acct_name", bankItem.acctName);
                jsonObject.put("bankcode", bankItem.bankCode);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return RequestFactory.packRequest(context, jsonObject, payOrder,
                TransType.TRANS_CARDAUTHSIGN);
    }

    public abstract void onCodeMatched();

    public abstract void onNeedHelp(JSONObject result);
}
