package com.zenbevio.secure.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the pay server. buildRequest makes the JSON (on a background thread); it is posted
 * to the server, and the reply comes back on the main thread: a reply whose ret_code is
 * {@link ResultCode#SUCCESS} goes to parseResult, any other to onRequestFailed.
 * <p>
 * The server's address is the setting "server_url" in the SharedPreferences file "zenbevio_pay"
 * (e.g. "http://127.0.0.1:8089"); requests are posted to its path "/paysdk/gateway".
 * <p>
 * Failure hooks: onRequestFailed passes to handleSmsResult, which passes to onError, which shows
 * the server's message; a task overrides the one its callers use.
 */
public abstract class BaseTask extends AsyncTask<String, Void, JSONObject> {
    /** SharedPreferences file holding the module's settings. */
    public static final String PREFS_NAME = "zenbevio_pay";
    /** Setting: the pay server's base URL. */
    public static final String KEY_SERVER_URL = "server_url";
    private static final String DEFAULT_SERVER_URL = "https://api.paysdk.example";
    private static final String GATEWAY_PATH = "/paysdk/gateway";
    private static final int TIMEOUT_MS = 15000;

    public Context context;
    /** The session the task belongs to. */
    public PayOrder payOrder;
    /** Text of the loading dialog shown while the request runs; null shows none. */
    private final String action;
    private ProgressDialog loadingDialog;

    public BaseTask(Context context) {
        this(context, null);
    }

    public BaseTask(Context context, String action) {
        this.context = context;
        this.action = action;
        this.payOrder = SessionManager.getSession(context);
    }

    /**
     * The request to send, or null when there is nothing to send.
     */
    protected abstract JSONObject buildRequest(String... params);

    /**
     * A successful reply.
     */
    public void parseResult(JSONObject result) {
        onSuccess(result);
    }

    public void onSuccess(JSONObject result) {
    }

    protected void putParam(JSONObject json, String key, String value) throws JSONException {
        if (value != null) {
            json.put(key, value);
        }
    }

    public void onRequestFailed(JSONObject errorJson, String retCode, String retMsg) {
        handleSmsResult(errorJson, retCode, retMsg);
    }

    public void handleSmsResult(JSONObject result, String retCode, String retMsg) {
        onError(result, retCode, retMsg);
    }

    public void onError(JSONObject result, String retCode, String retMsg) {
        if (!PayUtils.isEmpty(retMsg)) {
            PayUtils.showToast(context, retMsg, Toast.LENGTH_SHORT);
        }
    }

    public void start(String... params) {
        execute(params);
    }

    public void request(String... params) {
        execute(params);
    }

    @Override
    protected void onPreExecute() {
        if (!TextUtils.isEmpty(action) && context instanceof Activity
                && !((Activity) context).isFinishing()) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage(action);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        JSONObject request;
        try {
            request = buildRequest(params);
        } catch (RuntimeException e) {
            request = null;
        }
        if (request == null) {
            return localResult("9999", "交易异常，请联系客服");
        }
        try {
            return post(serverUrl(context) + GATEWAY_PATH, request);
        } catch (IOException e) {
            return localResult(ResultCode.NETWORK_CONN_TIMEOUT.code, "网络连接超时，请检查网络设置");
        } catch (JSONException e) {
            return localResult("9999", "交易异常，请联系客服");
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        dismissLoading();
        dispatchResult(result);
    }

    @Override
    protected void onCancelled(JSONObject result) {
        dismissLoading();
        super.onCancelled(result);
    }

    /**
     * Hands the reply to the hooks.
     */
    protected void dispatchResult(JSONObject result) {
        String retCode = result.optString("ret_code", "");
        String retMsg = result.optString("ret_msg", "");
        if (ResultCode.SUCCESS.code.equals(retCode)) {
            parseResult(result);
        } else {
            onRequestFailed(result, retCode, retMsg);
        }
    }

    protected static boolean isSuccess(JSONObject result) {
        return ResultCode.SUCCESS.code.equals(result.optString("ret_code", ""));
    }

    /** The parameter at index i, or "" when the caller passed fewer. */
    protected static String param(String[] params, int i) {
        return (params != null && params.length > i && params[i] != null) ? params[i] : "";
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window may be gone with its activity
            }
            loadingDialog = null;
        }
    }

    private static String serverUrl(Context context) {
        String url = null;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            url = prefs.getString(KEY_SERVER_URL, null);
        }
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_SERVER_URL;
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    private static JSONObject post(String url, JSONObject request) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            byte[] body = request.toString().getBytes("UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return new JSONObject(new String(buf.toByteArray(), "UTF-8"));
        } finally {
            conn.disconnect();
        }
    }

    private static JSONObject localResult(String retCode, String retMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret_code", retCode);
            json.put("ret_msg", retMsg);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
