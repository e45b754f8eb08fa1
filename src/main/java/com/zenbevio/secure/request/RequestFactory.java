package com.zenbevio.secure.request;

import android.content.Context;
import android.os.Build;

import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.net.TransType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the requests sent to the pay server: the fields every request carries, and the packing
 * that names the transaction.
 */
public final class RequestFactory {
    /** Version of the module's request format. */
    private static final String SDK_VERSION = "2.0";

    private RequestFactory() {
    }

    /**
     * The fields every request carries: the merchant, the merchant's user and order number, the
     * product, the platform and the request time.
     */
    public static JSONObject createBaseRequest(Context context, PayOrder2 payOrder) {
        JSONObject json = new JSONObject();
        try {
            if (payOrder != null) {
                json.put("oid_partner", payOrder.oid_partner);
                if (payOrder.mPayOrder != null) {
                    json.put("user_id", payOrder.mPayOrder.optString("user_id", ""));
                    json.put("no_order", payOrder.mPayOrder.optString("no_order", ""));
                }
                json.put("pay_product", payOrder.pay_product);
            }
            json.put("platform", "android");
            json.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            json.put("sdk_version", SDK_VERSION);
            if (context != null) {
                json.put("app_package", context.getPackageName());
            }
            json.put("req_time", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Names the transaction ("transcode"). A request without a type is a versioned API call (it
     * carries "api_version" instead); it is sent as it is.
     */
    public static JSONObject packRequest(Context context, JSONObject json, PayOrder2 payOrder,
                                         TransType type) {
        if (json == null) {
            return null;
        }
        if (type != null) {
            try {
                json.put("transcode", type.code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
