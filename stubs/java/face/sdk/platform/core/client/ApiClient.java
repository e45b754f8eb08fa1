// Stand-in for the vendor face SDK's authorization client (not served): only the member this app
// calls. The authorization is a licence check and this stand-in always refuses it: it answers
// {"authStat":false,...} on the main thread, as the SDK's Retrofit callback would, and makes no
// network call and holds no key.
package face.sdk.platform.core.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import face.sdk.platform.core.FaceSdk;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

public class ApiClient {

    /**
     * Asks for the SDK's authorization for the licence given to FaceSdk.initialize. The reply is
     * always a refusal: authStat false with the reason in "message" (the call argument is null, as
     * no HTTP call is made).
     */
    public static void requestAuthorization(Context context, final Callback<ResponseBody> callback) {
        final String licenseId = FaceSdk.getInstance().getLicenseId();
        final String message = TextUtils.isEmpty(licenseId)
                ? "SDK not initialized: no licence"
                : "licence " + licenseId + " (" + FaceSdk.getInstance().getLicenseFileName() + ") is not authorized";
        JSONObject json = new JSONObject();
        try {
            json.put("authStat", false);
            json.put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final ResponseBody body = ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(null, Response.success(body));
                }
            }
        });
    }
}
