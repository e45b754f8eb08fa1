// Stand-in for the welvarex liveness SDK (not served): only the members this app calls. The outcome
// of a liveness check: a code (1000 is success), its message and the captured frames.
package com.welvarex.sdk.detect;

import com.welvarex.sdk.bean.LivenessFrame;

import java.util.ArrayList;

public class LivenessResult {
    public static final int OK = 1000;
    /** The SDK's token check against the verify-token URL did not pass. */
    public static final int ERROR_TOKEN_REFUSED = 1001;

    private final int errorCode;
    private final String errorMsg;
    private final ArrayList<LivenessFrame> frameArrayList;

    public LivenessResult(int errorCode, String errorMsg, ArrayList<LivenessFrame> frameArrayList) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.frameArrayList = frameArrayList == null ? new ArrayList<>() : frameArrayList;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ArrayList<LivenessFrame> getFrameArrayList() {
        return frameArrayList;
    }
}
