/*
 * Takes the best frame from the face SDK's detection, shrinks it and sends it for identity
 * verification, then reports the outcome through the shared FaceAuthManager.callback. onFaceResult
 * starts the upload on an OK result while running, or reports a timeout. uploadBestImage decodes,
 * compresses and re-encodes the frame, then calls FaceVerifier.verify, whose handler parses
 * resultCode, confidence and resultMsg. Each path that ends a verification clears
 * FaceAuthManager.callback after invoking it and finishes the activity.
 */
package com.talrivel.face.platform.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import face.sdk.core.common.FaceResultCode;
import face.sdk.core.common.kit.FaceBaseActivity;
import face.sdk.core.common.kit.FaceVerifier;
import b.c.a.a.o.auth.FaceAuthManager;
import face.sdk.core.common.kit.util.BitmapUtils;
import b.c.a.a.o.util.BitmapUtils2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class FaceDetectExpActivity extends FaceBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void finish() {
        super.finish();

    }

    /**
     * Decodes, compresses with a limit of 20 * 1024 = 20480, re-encodes, then verifies; a decode
     * or compress exception is reported through onFailure as code "000000007".
     */
    private void uploadBestImage(String imageBase64) {
        try {
            // 压缩图片
            Bitmap bestImg = BitmapUtils2.base64ToBitmap(imageBase64);
            Bitmap bmpCompressed = BitmapUtils.compress(bestImg, 20 * 1024);

            // 压缩转换后的base64编码
            String compressBase64 = BitmapUtils2.bitmapToBase64(bmpCompressed);
            // Token, name, ID number, customer number and secret key are read from
            // FaceAuthManager's static fields at call time. The compressed image is what gets
            // verified, while onSuccess later hands back the original imageBase64.
            FaceVerifier.verify(this, FaceAuthManager.token, compressBase64,
                    FaceAuthManager.userName, FaceAuthManager.idNumber,
                    FaceAuthManager.customerNo, FaceAuthManager.secretKey,
                    new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response != null && response.isSuccessful()) {
                                    // A null body would throw here and fall to the catch, which
                                    // then takes the shared failure path below.
                                    String result = response.body().string();
                                    if (!TextUtils.isEmpty(result)) {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String resultCode = jsonObject.optString("resultCode");
                                        // optDouble returns NaN when confidence is absent or not
                                        // numeric, so onSuccess can receive NaN.
                                        double resultScore = jsonObject.optDouble("confidence");
                                        String resultMsg = jsonObject.optString("resultMsg");
                                        // Only the exact code "001000000" counts as success; any
                                        // other code, including an empty one, goes to onFailure
                                        // together with the server's resultMsg.
                                        if (!TextUtils.isEmpty(resultCode) && "001000000".equals(resultCode)) {
                                            FaceCallback callback = FaceAuthManager.callback;
                                            if (callback != null) {
                                                callback.onSuccess(imageBase64, resultScore);
                                            }
                                            // Clearing the static callback after use means a later
                                            // result finds no listener and reports nothing.
                                            FaceAuthManager.callback = null;
                                            FaceDetectExpActivity.this.finish();
                                            return;
                                        } else {
                                            FaceCallback callback = FaceAuthManager.callback;
                                            if (callback != null) {
                                                callback.onFailure(resultCode, resultMsg);
                                            }
                                            FaceAuthManager.callback = null;
                                            FaceDetectExpActivity.this.finish();
                                            return;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached on an unsuccessful response, an empty body or a parse error;
                            // all of these are reported through onFailure as code "000000007".
                            onFailure(null, new RuntimeException("身份验证失败！"));
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            FaceCallback callback = FaceAuthManager.callback;
                            if (callback != null) {
                                // Real network failures and the fallback from onResponse share
                                // code "000000007"; for the fallback, the description is the
                                // RuntimeException's toString().
                                callback.onFailure("000000007",
                                        t != null ? t.toString() : "");
                            }
                            FaceAuthManager.callback = null;
                            FaceDetectExpActivity.this.finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            FaceCallback callback = FaceAuthManager.callback;
            if (callback != null) {
                callback.onFailure("000000007", e.toString());
            }
            FaceAuthManager.callback = null;
            finish();
        }
    }

    @Override
    public void onFaceResult(FaceResultCode resultCode, String msg, HashMap<String, String> base64ImageMap) {
        super.onFaceResult(resultCode, msg, base64ImageMap);
        // running comes from the base activity, so an OK result that arrives when running is false
        // is ignored, as is a null image map.
        if (resultCode == FaceResultCode.OK && running) {
            if (base64ImageMap != null) {
                String base64Image = base64ImageMap.get("bestImage0");
                uploadBestImage(base64Image);
            }
        } else if (resultCode == FaceResultCode.Error_DetectTimeout ||
                resultCode == FaceResultCode.Error_LivenessTimeout ||
                resultCode == FaceResultCode.Error_Timeout) {
            // Detect, liveness and general timeouts report "000000005"; other error codes get no
            // callback here.
            FaceCallback callback = FaceAuthManager.callback;
            if (callback != null) {
                callback.onFailure("000000005", "本地人脸图像采集采集超时！");
                finish();
            }
        }
    }
}
