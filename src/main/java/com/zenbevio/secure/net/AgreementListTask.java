/*
 * Requests the list of agreements for one bank and turns the reply into Agreement objects for a
 * subclass. buildRequest reads the order info from the PayOrder given at construction and starts
 * from RequestFactory's base request. It adds the bank code, plus a product id and product flag
 * chosen by the order's pay_product, then packs the result with RequestFactory.packRequest.
 * parseResult reads the agreement_list array from the reply and hands the list to the abstract
 * onAgreementsResult, which subclasses implement to receive it.
 */
package com.zenbevio.secure.net;

import android.content.Context;

import com.zenbevio.secure.request.RequestFactory;
import com.zenbevio.secure.constant.ProdChannel;
import com.zenbevio.secure.model.Agreement;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AgreementListTask extends BaseTask
{
    private PayOrder request;
    private String bankCode;
    /**
     * Chooses the flag sent for pay_product "6": true sends "A" and false sends "B". Other
     * products ignore it. The constructor always overwrites this initial value.
     */
    private boolean useFlagA = true;

    public AgreementListTask(Context context, String action, PayOrder request, String bankCode, boolean flagA)
    {
        super(context, action);
        this.request = request;
        this.bankCode = bankCode;
        this.useFlagA = flagA;
    }

    @Override
    public void parseResult(JSONObject result)
    {
        if (result != null)
        {
            // A reply without agreement_list still calls onAgreementsResult, with an empty list.
            // Only a null result skips the callback.
            List<Agreement> agreements = new ArrayList<Agreement>();
            JSONArray agreementList = result.optJSONArray("agreement_list");
            if (agreementList != null)
            {
                int lenth = agreementList.length();
                JSONObject jsonObject = null;
                for (int i = 0; i < lenth; i++)
                {
                    try
                    {
                        jsonObject = agreementList.getJSONObject(i);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    // One Agreement is added per array index, so the list length equals
                    // agreement_list's length. Title and url default to empty strings when their
                    // keys are absent.
                    Agreement agreement = new Agreement();
                    if (jsonObject != null)
                    {
                        agreement.title = jsonObject.optString("agreement_title", "");
                        agreement.url = jsonObject.optString("agreement_url", "");
                    }
                    agreements.add(agreement);
                }
            }
            onAgreementsResult(agreements);
        }
    }

    @Override
    protected JSONObject buildRequest(String... params)
    {
        // A null at any step of the chain (request, order info, base request) returns null instead
        // of a request.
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
            jsonObject.put("api_version", "1.0");
            jsonObject.put("bank_code", bankCode);
            // pay_product picks the prod_id. "6" uses the repayment channel with flag A or B, and
            // "7" uses the fund channel and sends "7" itself as the flag. Any other value uses the
            // phone channel and passes pay_product through as the flag. pay_product must be
            // non-null here, or equals throws.
            if (payOrder.pay_product.equals("6"))
            {
                jsonObject.put("prod_id", ProdChannel.PAY_CHNL_REPAYMENT.getCode());
                jsonObject.put("flag_pay_product", useFlagA ? "A" : "B");
            }
            else if (payOrder.pay_product.equals("7"))
            {
                jsonObject.put("prod_id", ProdChannel.PAY_CHNL_FUND.getCode());
                jsonObject.put("flag_pay_product", payOrder.pay_product);
            }
            else
            {
                jsonObject.put("flag_pay_product", payOrder.pay_product);
                jsonObject.put("prod_id", ProdChannel.PHONE_CHNL.getCode());
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The transaction type argument is null here, while the other tasks in this package pass a
        // TransType.
        return RequestFactory.packRequest(context, jsonObject, payOrder, null);
    }

    public abstract void onAgreementsResult(List<Agreement> agreements);
}
