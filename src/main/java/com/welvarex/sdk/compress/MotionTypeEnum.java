package com.welvarex.sdk.compress;

/**
 * 动作类别（与 LFLivenessMotion 的编号一致）
 */
public enum MotionTypeEnum {
    BLINK(1);

    public final int value;

    MotionTypeEnum(int value) {
        this.value = value;
    }
}
