/*
 * Runs a face authentication session. It configures the face SDK and its liveness actions, checks
 * a name and an 18-character ID number, asks an authorization endpoint for credentials, and on
 * approval opens the liveness activity. All state lives in static fields shared by every caller.
 * inProgress blocks a second start while a request is pending, and the reply fields are cleared at
 * each start and refilled from the response. setCredentials and setLivenessConfig fill AuthConfig
 * and LivenessConfig, which applyFaceParams copies into the SDK config just before the activity
 * starts. Every failure ends in the callback's onFailure and releases inProgress.
 */
package b.c.a.a.o.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import face.sdk.platform.core.FaceSdk;
import face.sdk.platform.core.FaceSdkConfig;
import face.sdk.core.common.FaceAction;
import face.sdk.platform.core.client.ApiClient;
import b.c.a.a.o.util.AesCrypto;
import b.c.a.a.o.util.ToastUtils;

import com.talrivel.face.platform.ui.activity.AuthConfig;
import com.talrivel.face.platform.ui.activity.FaceCallback;
import com.talrivel.face.platform.ui.activity.FaceLivenessExpActivity;
import com.talrivel.face.platform.ui.activity.LivenessConfig;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

import org.json.JSONObject;

public class FaceAuthManager {

    /**
     * True from a passed validation until the activity is launched or a failure is reported; while
     * it is true, startFaceAuth returns without doing anything.
     */
    public static boolean inProgress = false;
    /**
     * These four are filled from the authorization reply, where a missing key gives an empty
     * string or false. Each new start resets them to null and false.
     */
    public static String customerNo;
    public static String secretKey;
    public static boolean authStat;
    public static String token;
    public static String userName;
    public static String idNumber;
    public static FaceCallback callback;

    /**
     * Stores both values in AuthConfig first and then initializes the SDK with those same fields.
     */
    public static void setCredentials(Context context, final String licenseID, final String bid) {
        AuthConfig.accessToken = licenseID;
        AuthConfig.sessionId = bid;
        FaceSdk.getInstance().initialize(context, AuthConfig.accessToken, AuthConfig.sessionId);
    }

    public static void setLivenessConfig(List<FaceAction> livenessList, boolean livenessRandom) {
        // A null or empty list keeps the previous actions; the random flag is replaced in every
        // case.
        if (livenessList != null && livenessList.size() > 0) {
            LivenessConfig.livenessActions.clear();
            LivenessConfig.livenessActions.addAll(livenessList);
        }
        LivenessConfig.livenessRandom = livenessRandom;
    }

    public static void applyFaceParams() {
        // Liveness values are read from LivenessConfig here, so setLivenessConfig has to run
        // before this for its values to reach the SDK.
        FaceSdkConfig faceConfig = FaceSdk.getInstance().getFaceConfig();
        // 设置活体动作，通过设置list集合，决定活体动作的先后顺序
        faceConfig.setLivenessTypeList(LivenessConfig.livenessActions);
        // 设置活体动作是否随机
        faceConfig.setLivenessRandom(LivenessConfig.livenessRandom);
        // 配置模糊度
        faceConfig.setBlurnessValue(0.5f);
        // 配置亮度
        faceConfig.setBrightnessValue(40.0f);
        // 设置裁剪人脸大小
        faceConfig.setCropFaceValue(400);
        // 人脸姿态，pitch 上下 ±10
        faceConfig.setHeadPitchValue(10);
        // 人脸姿态，roll 平面 ±10
        faceConfig.setHeadRollValue(10);
        // 人脸姿态，yaw 左右 ±10
        faceConfig.setHeadYawValue(10);
        // 设置最小人脸识别阀值
        faceConfig.setMinFaceSize(200);
        // 不完整人脸检测阀值
        faceConfig.setNotFaceValue(0.6f);
        // 设置遮盖比例（口、鼻...）
        faceConfig.setOcclusionValue(0.5f);
        // 是否需要提前进行人脸质量检测
        faceConfig.setCheckFaceQuality(true);
        // 设置图像解码线程数
        faceConfig.setFaceDecodeNumberOfThreads(2);
        FaceSdk.getInstance().setFaceConfig(faceConfig);
    }

    public static void startFaceAuth(final Context context, String userName, String idNumber, FaceCallback callback) {
        if (inProgress) {
            return;
        }

        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(context, "姓名不能为空！");
            return;
        }

        if (TextUtils.isEmpty(idNumber)) {
            ToastUtils.show(context, "身份证号码不能为空！");
            return;
        }

        // Only the exact length is checked. A 17- or 19-character value is refused, and any 18
        // characters pass.
        if (!TextUtils.isEmpty(idNumber) && idNumber.length() != 18) {
            ToastUtils.show(context, "身份证号码位数错误！");
            return;
        }

        // Set only after every check passes, so rejected input never blocks later calls.
        inProgress = true;
        customerNo = null;
        secretKey = null;
        authStat = false;
        token = null;

        FaceAuthManager.userName = userName;
        FaceAuthManager.idNumber = idNumber;
        FaceAuthManager.callback = callback;

        ApiClient.requestAuthorization(context, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        JSONObject json = null;
                        // Reading the body can throw, and so does a null body. Both land in the
                        // catch and then in the failure call below.
                        String data = response.body().string();
                        if (!TextUtils.isEmpty(data)) {
                            json = new JSONObject(data);

                            customerNo = json.optString("customerNo");
                            secretKey = json.optString("secretKey");
                            authStat = json.optBoolean("authStat");
                            json.optString("message");
                            token = json.optString("token");


                            AesCrypto aesCrypto = new AesCrypto("AES_KEY_PLACEHOLDER_32_BYTES_XXX".getBytes(), 32);

                            String clientId = json.optString("clientId");
                            String clientSecret = json.optString("clientSecret");

                            // Each value is Base64-decoded and then AES-decrypted. A decryption
                            // error is thrown and also ends in the failure path.
                            AuthConfig.clientId = aesCrypto.decrypt(clientId);
                            AuthConfig.clientSecret = aesCrypto.decrypt(clientSecret);

                            if (authStat) {
                                applyFaceParams();

                                Intent intent = new Intent(context, FaceLivenessExpActivity.class);
                                context.startActivity(intent);
                                // The flag is released as soon as the activity is started, not
                                // when the liveness check finishes.
                                inProgress = false;
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached on a non-success status, an empty body, authStat false or any caught
                // exception. It calls the onFailure below directly with a null call.
                onFailure(null, new RuntimeException("SDK授权失败！"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                Log.e("","");
                if (callback != null) {
                    // This uses the callback passed to startFaceAuth, which shadows the field.
                    // From onResponse, e is the RuntimeException, so the message is its toString,
                    // for example "java.lang.RuntimeException: SDK授权失败！".
                    callback.onFailure("000000001", e != null ? e.toString() : "SDK授权失败！");
                }
                inProgress = false;
            }
        });
    }
}
