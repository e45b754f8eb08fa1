package com.zenbevio.secure.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.request.RequestFactory;
import com.zenbevio.secure.util.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One step of paying (or binding, for an order without amount) with a card. Parameters:
 * [0] the caller's order key (pay type, user id or order number), [1] the caller's token (pattern
 * result or pay token), [2] the SMS code ("" asks the server to send one), [3] "1" when the extra
 * card fields the server asked for (add_pay_para) are filled in, else "0".
 * <p>
 * The server answers a step with "result_pay": WAITING_PARA (extra card fields needed, flags in
 * add_pay_para), WAITING_SMS (a code was sent), PROCESSING, SUCCESS, or FAILURE (a final failure
 * whose ret_code starts with the failure page's hex button flags); any other unsuccessful reply is
 * an error the user can correct (e.g. 700315: the phone is not the one the bank holds).
 * <p>
 * The callers name each event differently. Every event goes to the first of its names, and each
 * name's default passes it on to the next, so a subclass overrides the name it uses:
 * <ul>
 * <li>extra fields needed: onSmsSent, onAddPayParams, onAddPayInfo, onAddPayRequired, onResponse</li>
 * <li>code sent: onSmsVerify, onCodeSent, onSignRequired, onConfirm, onRetry, onPayComplete</li>
 * <li>processing: onMessage, onPending, onPayPending</li>
 * <li>success: onPaySuccess, onPayResult, onSuccess(String) (default: the session ends with it)</li>
 * <li>failure: onPayFailure, onPayFailed, onFailure (default: the PayFailure page)</li>
 * <li>error: onError, onResponseError, onError(PayResult) (default: the message as a toast)</li>
 * <li>cancelled: onCancelled, onPayCanceled; before the request: onStart, onBeforeRequest,
 * onRequestStart, onInputReset</li>
 * </ul>
 * Every reply also goes to onQueryResult and onPayStatusChanged(result_pay), and one with a
 * binary_help flag set to onHelpInfo.
 */
public class AsyncPayRequest extends BaseOrderTask {
    public Context mContext;
    /** The session (the same object as order and payOrder). */
    public PayOrder payInfo;
    private final BankCard card;
    private final JSONObject fkData;

    public AsyncPayRequest(Context context, PayOrder order, BankCard card, String action) {
        this(context, order, card, action, true);
    }

    public AsyncPayRequest(Context context, PayOrder order, BankCard card, String action,
                           boolean withDialog) {
        super(context, order, withDialog ? action : null);
        this.mContext = context;
        this.payInfo = order;
        this.card = card;
        this.fkData = null;
    }

    public AsyncPayRequest(Context context, PayOrder order, BankCard card, int loadingStyle) {
        this(context, order, card, loadingStyle, null);
    }

    /**
     * @param fkData risk data ({"records":[{"input":..,"fk_data":..}]}) sent as "risk_item"
     */
    public AsyncPayRequest(Context context, PayOrder order, BankCard card, int loadingStyle,
                           JSONObject fkData) {
        super(context, order, loadingStyle);
        this.mContext = context;
        this.payInfo = order;
        this.card = card;
        this.fkData = fkData;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onStart();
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
            if (cardList != null) {
                json.put("token", cardList.token);
                json.put("oid_userno", cardList.oidUserNo);
            }
            json.put("pay_param", param(params, 0));
            json.put("pay_token", param(params, 1));
            json.put("verify_code", param(params, 2));
            json.put("flag_add_para", param(params, 3));
            json.put("money_order", orderInfo.money_order);
            json.put("name_goods", orderInfo.name_goods);
            json.put("flag_pay_product", orderInfo.pay_product);
            json.put("pay_chnl", orderInfo.pay_chnl);
            json.put("fund_no", orderInfo.fund_no);
            json.put("repayment_no", orderInfo.repayment_no);
            if (card != null) {
                if (!PayUtils.isEmpty(card.agreementNo)) {
                    json.put("no_agree", card.agreementNo);
                }
                json.put("card_no", card.cardNo);
                json.put("bankcode", card.bankCode);
                json.put("cardtype", card.cardType);
                json.put("acct_name", card.acctName);
                json.put("id_type", card.idType);
                json.put("id_no", card.idNo);
                json.put("bind_mob", card.phone);
                json.put("cvv2", card.cvv);
                json.put("vali_date", card.validDate);
            }
            if (fkData != null) {
                json.put("risk_item", fkData.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestFactory.packRequest(context, json, orderInfo, TransType.TRANS_CARD_PAY);
    }

    @Override
    protected void dispatchResult(JSONObject result) {
        String retCode = result.optString("ret_code", "");
        String retMsg = result.optString("ret_msg", "");
        String step = result.optString("result_pay", "");
        onQueryResult(result);
        onPayStatusChanged(step);
        if (result.optString("binary_help", "").indexOf('1') >= 0) {
            onHelpInfo(result);
        }
        if (isSuccess(result)) {
            if ("WAITING_PARA".equals(step)) {
                onSmsSent(result);
            } else if ("WAITING_SMS".equals(step)) {
                onSmsVerify();
            } else if ("PROCESSING".equals(step)) {
                onMessage(retMsg);
            } else {
                onPaySuccess(successResult(result));
            }
        } else if ("FAILURE".equals(step)) {
            onPayFailure(plainResult(retCode, retMsg), retCode, retMsg);
        } else {
            onError(result, retCode, retMsg);
        }
    }

    /** The merchant's result of a successful payment or bind. */
    private static PayResult successResult(JSONObject reply) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret_code", reply.optString("ret_code", ""));
            json.put("ret_msg", reply.optString("ret_msg", ""));
            json.put("sign_type", reply.optString("partner_sign_type", ""));
            json.put("sign", reply.optString("partner_sign", ""));
            json.put("oid_partner", reply.optString("oid_partner", ""));
            json.put("user_id", reply.optString("user_id", ""));
            json.put("result_sign", reply.optString("result_sign", ""));
            json.put("no_agree", reply.optString("no_agree", ""));
            if (reply.has("repayment_no")) {
                json.put("repayment_no", reply.optString("repayment_no", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new PayResult(json.toString());
    }

    private static PayResult plainResult(String retCode, String retMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret_code", retCode);
            json.put("ret_msg", retMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new PayResult(json.toString());
    }

    // ---- extra card fields needed

    public void onSmsSent(JSONObject response) {
        onAddPayParams(response);
    }

    public void onAddPayParams(JSONObject response) {
        onAddPayInfo(response);
    }

    public void onAddPayInfo(JSONObject response) {
        onAddPayRequired(response);
    }

    public void onAddPayRequired(JSONObject response) {
        onResponse(response);
    }

    public void onResponse(JSONObject response) {
        String msg = response.optString("ret_msg", "");
        if (!PayUtils.isEmpty(msg)) {
            PayUtils.showToast(context, msg, Toast.LENGTH_SHORT);
        }
    }

    // ---- SMS code sent

    public void onSmsVerify() {
        onCodeSent();
    }

    public void onCodeSent() {
        onSignRequired();
    }

    public void onSignRequired() {
        onConfirm();
    }

    public void onConfirm() {
        onRetry();
    }

    public void onRetry() {
        onPayComplete();
    }

    public void onPayComplete() {
    }

    // ---- processing

    public void onMessage(String retMsg) {
        onPending(retMsg);
    }

    public void onPending(String retMsg) {
        onPayPending(retMsg);
    }

    public void onPayPending(String retMsg) {
        if (!PayUtils.isEmpty(retMsg)) {
            PayUtils.showToast(context, retMsg, Toast.LENGTH_SHORT);
        }
    }

    // ---- success

    public void onPaySuccess(PayResult result) {
        onPayResult(result);
    }

    public void onPayResult(PayResult result) {
        onSuccess(result.toString());
    }

    public void onSuccess(String resultJson) {
        if (payInfo != null) {
            payInfo.deliverResult(new PayResult(resultJson));
        }
    }

    // ---- final failure

    public void onPayFailure(PayResult result, String retCode, String retMsg) {
        onPayFailed(result, retCode, retMsg);
    }

    public void onPayFailed(PayResult result, String retCode, String retMsg) {
        onFailure(result, retCode, retMsg);
    }

    public void onFailure(PayResult result, String retCode, String retMsg) {
        Intent intent = new Intent(context, BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", result);
        intent.putExtra("PAY_RESULT_RETCODE", retCode);
        intent.putExtra("PAY_RESULT_RETMSG", result.getRetMsg());
        intent.putExtra("activity_proxy", "PayFailure");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // ---- error the user can correct

    @Override
    public void onError(JSONObject response, String retCode, String retMsg) {
        onResponseError(response, retCode, retMsg);
    }

    public void onResponseError(JSONObject response, String retCode, String retMsg) {
        onError(new PayResult(response.toString()));
    }

    public void onError(PayResult result) {
        String msg = result.getRetMsg();
        if (!PayUtils.isEmpty(msg)) {
            PayUtils.showToast(context, msg, Toast.LENGTH_SHORT);
        }
    }

    // ---- cancelled

    @Override
    public void onCancelled() {
        onPayCanceled();
    }

    public void onPayCanceled() {
    }

    // ---- before the request

    public void onStart() {
        onBeforeRequest();
    }

    public void onBeforeRequest() {
        onRequestStart();
    }

    public void onRequestStart() {
        onInputReset();
    }

    public void onInputReset() {
    }

    // ---- every reply

    public void onHelpInfo(JSONObject response) {
    }

    public void onPayStatusChanged(String status) {
    }

    public void onQueryResult(JSONObject response) {
    }
}
