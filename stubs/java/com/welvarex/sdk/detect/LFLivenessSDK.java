// Stand-in for the welvarex liveness SDK's entry point (not served): only the member this app
// calls. It hands the application context to the SDK's data helpers (package name for the upload
// package).
package com.welvarex.sdk.detect;

import android.content.Context;

import com.welvarex.sdk.utils.DataUtils;

public class LFLivenessSDK {
    private static LFLivenessSDK instance;

    private LFLivenessSDK() {
    }

    public static synchronized LFLivenessSDK getInstance(Context context) {
        if (instance == null) {
            instance = new LFLivenessSDK();
        }
        DataUtils.init(context);
        return instance;
    }
}
