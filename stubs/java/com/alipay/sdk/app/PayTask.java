// Stand-in for the Alipay SDK's PayTask (billing; the served SDK talks to Alipay's gateway on the
// internet from inside payV2): only the members this app calls. There is no Alipay cashier here,
// so no payment is ever completed: every order ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the signed order string the merchant's server made and answers with Alipay's result map
 * (resultStatus, result, memo). A second request within a second is refused as a duplicate; an
 * order string without app_id, method or a biz_content naming out_trade_no and total_amount is
 * refused as malformed; a well-formed order cannot be paid because no Alipay cashier is present.
 */
public class PayTask {

    private static final Object LOCK = new Object();
    private static long lastRequestAt = -1;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        synchronized (LOCK) {
            long now = SystemClock.elapsedRealtime();
            boolean duplicate = lastRequestAt >= 0 && now - lastRequestAt < 1000;
            lastRequestAt = now;
            if (duplicate) {
                return result("5000", "重复请求");
            }
        }
        if (activity == null || !wellFormed(orderInfo)) {
            return result("4000", "订单参数错误");
        }
        return result("4000", "未安装支付宝，订单未支付");
    }

    private static boolean wellFormed(String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            return false;
        }
        Uri uri = Uri.parse("alipay://pay?" + orderInfo);
        String bizContent = uri.getQueryParameter("biz_content");
        if (TextUtils.isEmpty(uri.getQueryParameter("app_id")) || TextUtils.isEmpty(uri.getQueryParameter("method"))
                || TextUtils.isEmpty(bizContent)) {
            return false;
        }
        try {
            JSONObject biz = new JSONObject(bizContent);
            return !TextUtils.isEmpty(biz.optString("out_trade_no")) && !TextUtils.isEmpty(biz.optString("total_amount"));
        } catch (JSONException e) {
            return false;
        }
    }

    private static Map<String, String> result(String status, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("result", "");
        map.put("memo", memo);
        return map;
    }
}
