/*
 * Queries the pay server for the banks that accept a card number's leading digits, and hands the
 * parsed BankItem list to overridable hooks on the main thread. The request is built from the
 * session order on the background thread. The reply skips BaseTask's success/failure split and
 * goes through handleResult to handleError. The prefix field is written by start, again by
 * buildRequest on the background thread, and by handleError from the server's echo.
 */
package com.zenbevio.secure.net;

import android.content.Context;
import android.widget.Toast;

import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.request.RequestFactory;
import com.zenbevio.secure.util.PayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up the banks of a card number's first digits. Parameters: [0] the prefix (first 10
 * digits), [1] "1".
 * <p>
 * The reply goes to handleResult, which passes it to handleError: a successful reply's
 * "bankcard_list" goes to onBankResult (default: onBankListResult) with the prefix, an empty one
 * to onNoBank; an unsuccessful one to onRequestFailed, whose default sends
 * {@link ResultCode#NOT_SUPPORT_BANKCARD} to onNoBank and shows any other message before
 * onFailure.
 */
public class BankQuery extends BaseOrderTask {
    /** The prefix asked for. */
    public volatile String prefix = "";

    public BankQuery(Context context, PayOrder order, String action) {
        super(context, order, action);
    }

    public BankQuery(Context context, PayOrder order, int loadingStyle) {
        super(context, order, loadingStyle);
    }

    @Override
    public void start(String... params) {
        // Set here so that prefix already holds the asked-for digits when start returns, before
        // the background thread runs buildRequest.
        prefix = param(params, 0);
        super.start(params);
    }

    @Override
    protected JSONObject buildRequest(String... params) {
        // With no order info the task sends nothing; BaseTask then makes a local 9999 error reply,
        // which reaches onRequestFailed, shows its message and calls onFailure.
        if (order == null || order.getOrderInfo() == null) {
            return null;
        }
        // Set again because request(...) starts the task without going through start.
        prefix = param(params, 0);
        PayOrder2 orderInfo = order.getOrderInfo();
        JSONObject json = RequestFactory.createBaseRequest(context, orderInfo);
        try {
            json.put("card_prefix", prefix);
            json.put("flag_query", param(params, 1));
            json.put("flag_pay_product", orderInfo.pay_product);
            BankCardList cardList = order.getCardList();
            // Without a card list, the token field is left out of the request.
            if (cardList != null) {
                json.put("token", cardList.token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestFactory.packRequest(context, json, orderInfo, TransType.TRANS_BANKCARD_QUERY);
    }

    @Override
    protected void dispatchResult(JSONObject result) {
        // Every reply, successful or not, is routed through handleResult, so BaseTask's
        // parseResult and onSuccess are never called for this task.
        handleResult(result);
    }

    protected void handleResult(Object data) {
        handleError((JSONObject) data);
    }

    protected void handleError(JSONObject json) {
        // The server's echoed prefix wins, so onBankResult pairs the banks with the digits the
        // server actually answered for.
        if (json.has("card_prefix")) {
            prefix = json.optString("card_prefix", prefix);
        }
        if (!isSuccess(json)) {
            onRequestFailed(json, json.optString("ret_code", ""), json.optString("ret_msg", ""));
            return;
        }
        List<BankItem> banks = parseBanks(json.optJSONArray("bankcard_list"));
        // A success with no bankcard_list, an empty one, or only non-object entries ends here
        // rather than in onBankResult.
        if (banks.isEmpty()) {
            onNoBank();
        } else {
            onBankResult(banks, prefix);
        }
    }

    @Override
    public void onRequestFailed(JSONObject errorJson, String retCode, String retMsg) {
        // Ret_code 100202 is treated as an answer, not an error: onNoBank runs and no message is
        // shown.
        if (ResultCode.NOT_SUPPORT_BANKCARD.code.equals(retCode)) {
            onNoBank();
        } else {
            if (!PayUtils.isEmpty(retMsg)) {
                PayUtils.showToast(context, retMsg, Toast.LENGTH_SHORT);
            }
            onFailure();
        }
    }

    /**
     * Subclasses may override either this or onBankListResult; by default this only forwards.
     */
    public void onBankResult(List bankList, String bankPrefix) {
        onBankListResult(bankList, bankPrefix);
    }

    public void onBankListResult(List bankList, String bankPrefix) {
    }

    /** No bank takes the card. */
    public void onNoBank() {
    }

    /** The query failed. */
    public void onFailure() {
    }

    /**
     * Never returns null: a missing array gives an empty list, non-object entries are skipped, and
     * missing fields become "". For example, [{"bankcode":"01"}, 5] yields one item with bankCode
     * "01", the other strings empty and idTypeList left unset.
     */
    private static List<BankItem> parseBanks(JSONArray array) {
        List<BankItem> banks = new ArrayList<BankItem>();
        if (array == null) {
            return banks;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            BankItem item = new BankItem();
            item.bankCode = obj.optString("bankcode", "");
            item.bankName = obj.optString("bankname", "");
            item.cardType = obj.optString("cardtype", "");
            item.cardLength = obj.optString("cardlength", "");
            item.bankPara = obj.optString("bank_para", "");
            JSONObject idTypes = obj.optJSONObject("idtype_list");
            if (idTypes != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                Iterator<String> keys = idTypes.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, idTypes.optString(key, ""));
                }
                item.idTypeList = map;
            }
            banks.add(item);
        }
        return banks;
    }
}
