// Stand-in for the welvarex liveness SDK (not served): only the members this app calls. Before a
// check the SDK has its token verified (a licence check against the verify-token URL); this
// stand-in always refuses it and reports ERROR_TOKEN_REFUSED with no frames on the main thread.
// It calls no server, opens no camera and holds no key.
package com.welvarex.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welvarex.sdk.detect.LivenessResult;

public class LFLivenessManager {
    private static final LFLivenessManager INSTANCE = new LFLivenessManager();

    public interface LivenessListener {
        void onResult(LivenessResult result);
    }

    public static LFLivenessManager getInstance() {
        return INSTANCE;
    }

    public void startDetect(LFLivenessBuilder builder, final LivenessListener listener) {
        final String message = builder == null || TextUtils.isEmpty(builder.getToken())
                ? "token校验失败：缺少token"
                : "token校验失败：授权未通过";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(new LivenessResult(LivenessResult.ERROR_TOKEN_REFUSED, message, null));
                }
            }
        });
    }
}
