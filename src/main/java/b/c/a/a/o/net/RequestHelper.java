/*
 * Builds Retrofit calls for the ApiService interface. request first checks connectivity and the
 * URL, then fills default headers and picks a service method by verb and the isJson flag. It
 * returns an unexecuted Call, or null when it cannot build one.
 */
package b.c.a.a.o.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import b.c.a.a.o.util.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import java.util.TreeMap;

import org.json.JSONObject;

public class RequestHelper {
    /**
     * 自增请求头
     *
     * @param headers 原请求头
     * @return 自增后的请求头
     */
    public static TreeMap<String, String> addCommonHeaders(Context context, TreeMap<String, String> headers) {
        // A null map is replaced. Otherwise the caller's own map is changed in place, and its
        // values for these keys are overwritten.
        if (headers == null) {
            headers = new TreeMap<>();
        }
        headers.put("Accept", "application/octet-stream");
        headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        // Joins three device build fields with dashes, such as brand-model-product.
        headers.put("User-Agent", Build.BRAND + "-" + Build.MODEL + "-" + Build.PRODUCT);
        return headers;
    }

    private static TreeMap<String, String> addJsonHeaders(Context context, TreeMap<String, String> headers) {
        TreeMap<String, String> commonHeaders = addCommonHeaders(context, headers);
        // Runs after the common headers are added, so JSON requests replace the form Content-Type.
        commonHeaders.put("Content-Type", "application/json");
        return commonHeaders;
    }

    /**
     * Gives the query and field maps an empty map instead of null.
     */
    public static TreeMap<String, Object> nonNullParams(TreeMap<String, Object> params) {
        if (params == null) {
            params = new TreeMap<>();
        }

        return params;
    }

    public static Call<ResponseBody> get(Context context, String url, TreeMap<String, Object> params, TreeMap<String, String> headers) {
        return request(context, HttpMethod.GET, url, false, params, headers);
    }

    public static Call<ResponseBody> post(Context context, String url, boolean isJson, TreeMap<String, Object> params, TreeMap<String, String> headers) {
        return request(context, HttpMethod.POST, url, isJson, params, headers);
    }

    /**
     * Returns null in three cases: no network (after a toast), an empty URL, or a verb other than
     * GET or POST. Callers must check for null before running the call.
     */
    public static Call<ResponseBody> request(Context context, HttpMethod method, String url, boolean isJson, TreeMap<String, Object> params, TreeMap<String, String> headers) {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETWORK_NONE) {
            ToastUtils.show(context, "请检查网络连接是否正常");
            return null;
        }

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        TreeMap<String, String> requestHeaders = null;
        if (isJson) {
            requestHeaders = addJsonHeaders(context, headers);
        } else {
            requestHeaders = addCommonHeaders(context, headers);
        }

        TreeMap<String, Object> nonNullParams = nonNullParams(params);
        if (HttpMethod.GET == method) {
            if (isJson) {
                // Even with isJson set, a GET carries its params as query parameters; the flag
                // only changes the headers.
                return RetrofitClient.getApi().getJson(url, nonNullParams, requestHeaders);
            } else {
                return RetrofitClient.getApi().getParams(url, nonNullParams, requestHeaders);
            }
        } else if (HttpMethod.POST == method) {
            if (isJson) {
                // The params map becomes a JSON object, so {a=1} is sent as the body {"a":1}.
                JSONObject jsonObject = new JSONObject(nonNullParams);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                return RetrofitClient.getApi().postBody(url, requestBody, requestHeaders);
            } else {
                // Non-JSON POSTs send the params as form-encoded fields.
                return RetrofitClient.getApi().postForm(url, nonNullParams, requestHeaders);
            }
        }

        return null;
    }
}
