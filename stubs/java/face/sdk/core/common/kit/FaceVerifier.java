// Stand-in for the vendor face SDK's identity-verification client (not served): only the member
// this app calls. The verify service only serves an authorized customer, and the authorization
// stand-in always refuses, so this stand-in answers every request with HTTP 401 on the main
// thread, as the SDK's Retrofit callback would; it makes no network call.
package face.sdk.core.common.kit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

public class FaceVerifier {

    public static void verify(Context context, String token, String image, String name, String idNumber,
                              String customerNo, String secretKey, final Callback<ResponseBody> callback) {
        final String reason = TextUtils.isEmpty(token) || TextUtils.isEmpty(customerNo)
                ? "no authorization token" : "authorization not accepted";
        JSONObject json = new JSONObject();
        try {
            json.put("resultMsg", "unauthorized: " + reason);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final ResponseBody body = ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(null, Response.<ResponseBody>error(401, body));
                }
            }
        });
    }
}
