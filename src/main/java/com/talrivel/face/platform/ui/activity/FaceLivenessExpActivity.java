/*
 * Runs the online part of a liveness check after the face SDK's local check. The best frame is
 * compressed, an OAuth access token is fetched with AuthConfig's client credentials, and the
 * compressed frame is posted to a face-detect endpoint with that token. The two requests must run
 * in this order, because detection needs the token. If the first face found has a probability
 * above 0.7, control passes to FaceDetectExpActivity and this screen closes. Any other network
 * outcome reports "000000004" through FaceAuthManager.callback, and local timeouts report
 * "000000003".
 */
package com.talrivel.face.platform.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import face.sdk.core.common.FaceResultCode;
import face.sdk.core.common.kit.FaceLivenessBaseActivity;
import b.c.a.a.o.auth.FaceAuthManager;
import b.c.a.a.o.net.RequestHelper;
import face.sdk.core.common.kit.util.BitmapUtils;
import b.c.a.a.o.util.BitmapUtils2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaceLivenessExpActivity extends FaceLivenessBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void finish() {
        super.finish();
    }

    private void requestAccessToken(String imageBase64) {
        Bitmap bmpRaw = BitmapUtils2.base64ToBitmap(imageBase64);
        // Limit is 200 * 1024 = 204800, ten times the limit used for the later upload; a null
        // decode or compress is reported as a failed detection.
        Bitmap bmpCompressed = bmpRaw != null ? BitmapUtils.compress(bmpRaw, 200 * 1024) : null;

        if (bmpCompressed == null) {
            FaceCallback callback = FaceAuthManager.callback;
            if (callback != null) {
                callback.onFailure("000000004", "在线活体检测失败！");
            }
            return;
        }

        // 压缩后的base64
        String compressedBase64 = BitmapUtils2.bitmapToBase64(bmpCompressed);

        // TreeMap keeps the request parameters sorted by key when they are iterated.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("grant_type", "client_credentials");
        params.put("client_id", AuthConfig.clientId);
        params.put("client_secret", AuthConfig.clientSecret);

        // Client-credentials token request using AuthConfig.clientId and clientSecret; the path is
        // resolved against RetrofitClient's base URL (the face API's host).
        RequestHelper.get(this, "/oauth/2.0/token", params, null)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response != null && response.isSuccessful()) {
                                String result = response.body().string();
                                if (!TextUtils.isEmpty(result)) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String accessToken = jsonObject.optString("access_token");
                                    if (!TextUtils.isEmpty(accessToken)) {
                                        // The compressed image is sent to detection, not the raw
                                        // string passed to this method.
                                        detectFace(accessToken, compressedBase64);
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing token, a bad response or a parse error all end in onFailure, code
                        // "000000004".
                        onFailure(null, new RuntimeException("在线活体检测失败！"));
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Failures on this screen leave FaceAuthManager.callback set and keep the
                        // activity open.
                        FaceCallback callback = FaceAuthManager.callback;
                        if (callback != null) {
                            callback.onFailure("000000004", "在线活体检测失败！");
                        }
                    }
                });
    }

    private void detectFace(String accessToken, String imageBase64) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("image_type", "BASE64");
        params.put("image", imageBase64);

        // The token is appended to the path as a query parameter, while the compressed image
        // travels in the params map with image_type BASE64.
        RequestHelper.post(this, "/rest/2.0/face/v3/detect?access_token=" + accessToken,
                false, params, null).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        String result = response.body().string();
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject resultObject = jsonObject.optJSONObject("result");
                            if (resultObject != null) {
                                JSONArray faceListArray = resultObject.optJSONArray("face_list");
                                // Only the first entry of face_list is checked; when several faces
                                // are detected, the others are ignored.
                                if (faceListArray != null && faceListArray.length() > 0) {
                                    JSONObject faceObject = faceListArray.getJSONObject(0);
                                    if (faceObject != null) {
                                        double faceProbability = faceObject.optDouble("face_probability");
                                        // The probability must be strictly above 0.7: 0.7 fails
                                        // and 0.71 passes. A missing value gives NaN, which fails
                                        // the comparison.
                                        if (faceProbability > 0.7) {
                                            Log.e("", "");
                                            // Starts the verification screen with no extras;
                                            // FaceDetectExpActivity takes its inputs from its own
                                            // face result and from FaceAuthManager's static
                                            // fields.
                                            Intent intent = new Intent(FaceLivenessExpActivity.this,
                                                    FaceDetectExpActivity.class);
                                            startActivity(intent);
                                            finish();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any response that doesn't match, such as no face, a low probability or a bad
                // body, ends in onFailure with code "000000004".
                onFailure(null, new RuntimeException("在线活体检测失败！"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                FaceCallback callback = FaceAuthManager.callback;
                if (callback != null) {
                    callback.onFailure("000000004", "在线活体检测失败！");
                }
            }
        });
    }

    @Override
    public void onFaceResult(FaceResultCode resultCode, String msg, HashMap<String, String> base64ImageMap) {
        super.onFaceResult(resultCode, msg, base64ImageMap);
        // An OK result with a null map or an empty bestImage0 returns without calling any
        // callback.
        if (resultCode == FaceResultCode.OK && running) {
            if (base64ImageMap != null) {
                String base64Image = base64ImageMap.get("bestImage0");
                if (!TextUtils.isEmpty(base64Image)) {
                    requestAccessToken(base64Image);
                    return;
                }
            }
        } else if (resultCode == FaceResultCode.Error_DetectTimeout ||
                resultCode == FaceResultCode.Error_LivenessTimeout ||
                resultCode == FaceResultCode.Error_Timeout) {
            // Detect, liveness and general timeouts report "000000003" here; other error codes get
            // no callback.
            FaceCallback callback = FaceAuthManager.callback;
            if (callback != null) {
                callback.onFailure("000000003", "本地活体检测超时");
                finish();
            }
        }
    }

}
