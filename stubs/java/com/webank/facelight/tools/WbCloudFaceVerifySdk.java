// Stand-in for WeBank's cloud face SDK (not served): only the members this app calls. initSdk is
// the SDK's login, which checks the app id, the key licence and the order's signature with WeBank:
// a licence check, so this stand-in always refuses it (onLoginFailed on the main thread). A face
// check started without a login ends at once with an error result. It calls no server and holds
// no key.
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** Gets the outcome of a face check. */
    public interface FaceVerifyResultListener {
        void onFinish(WbFaceVerifyResult result);
    }

    /** The order of one face check, passed in the init bundle as "inputData". */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode mode;
        public final String keyLicence;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce,
                         String userId, String sign, FaceVerifyStatus.Mode mode, String keyLicence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.keyLicence = keyLicence;
        }
    }

    public void initSdk(Context context, Bundle bundle, final WbCloudFaceVeirfyLoginListner listener) {
        Serializable data = bundle == null ? null : bundle.getSerializable("inputData");
        final WbFaceError error;
        if (!(data instanceof InputData)) {
            error = new WbFaceError("login", "params", "传入参数有误", "inputData is missing");
        } else {
            InputData input = (InputData) data;
            error = new WbFaceError("login", "licence", "登录失败：licence 校验未通过",
                    "keyLicence for appId " + input.appId + " not accepted");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoginFailed(error);
                }
            }
        });
    }

    public void startWbFaceVeirifySdk(Context context, final FaceVerifyResultListener listener) {
        // No login ever passes here, so every check ends unverified.
        final WbFaceVerifyResult result = new WbFaceVerifyResult("", "0", "0",
                new WbFaceError("verify", "login", "未登录", "initSdk did not succeed"));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinish(result);
                }
            }
        });
    }
}
