/*
 * Immutable holder for one captured liveness frame: the motion performed, plus the face image
 * bytes and the frame image bytes.
 */
package com.welvarex.sdk.bean;

import com.welvarex.ui.enums.LFLivenessMotion;

/**
 * 活体检测采集的一帧：做的动作、裁出的人脸图和原始帧图（打包上传用）
 */
public class LivenessFrame {
    private final LFLivenessMotion motion;
    /**
     * The arrays are stored and returned by reference, so every holder of this frame shares their
     * contents.
     */
    private final byte[] faceImage;
    private final byte[] protoImage;

    public LivenessFrame(LFLivenessMotion motion, byte[] faceImage, byte[] protoImage) {
        this.motion = motion;
        this.faceImage = faceImage;
        this.protoImage = protoImage;
    }

    public LFLivenessMotion getMotion() {
        return motion;
    }

    public byte[] getFaceImage() {
        return faceImage;
    }

    public byte[] getProtoImage() {
        return protoImage;
    }
}
