package com.welvarex.ui.enums;

/**
 * 活体动作。value 为动作编号：0 正脸（不做动作），1-4 为可随机抽取的四个动作。
 */
public enum LFLivenessMotion {
    NO_POSE(0),
    BLINK(1),
    OPEN_MOUTH(2),
    NOD_HEAD(3),
    SHAKE_HEAD(4);

    private final int value;

    LFLivenessMotion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
