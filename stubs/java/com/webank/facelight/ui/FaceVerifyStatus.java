// Stand-in for WeBank's cloud face SDK (not served): only the members this app calls.
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    /** The kind of check: ACT is action liveness. */
    public enum Mode {
        ACT
    }
}
