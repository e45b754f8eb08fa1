package com.welvarex.sdk.compress;

/**
 * 数据的键：文本信息、各动作的图片、视频
 */
public enum KeyEnum {
    TEXT(0),
    FRONT_IMAGE(1),
    BLINK_IMAGE(2),
    MOUTH_IMAGE(3),
    NOD_IMAGE(4),
    YAW_IMAGE(5),
    VIDEO(6);

    public final int value;

    KeyEnum(int value) {
        this.value = value;
    }
}
