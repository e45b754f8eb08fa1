// Stand-in for WeBank's cloud face SDK (not served): only the members this app calls. The outcome
// of a face check: signature, liveness rate and similarity as text, and the error when it failed.
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
    private final String sign;
    private final String liveRate;
    private final String similarity;
    private final WbFaceError error;

    public WbFaceVerifyResult(String sign, String liveRate, String similarity, WbFaceError error) {
        this.sign = sign;
        this.liveRate = liveRate;
        this.similarity = similarity;
        this.error = error;
    }

    public String getSign() {
        return sign;
    }

    public String getLiveRate() {
        return liveRate;
    }

    public String getSimilarity() {
        return similarity;
    }

    public WbFaceError getError() {
        return error;
    }
}
