package com.welvarex.sdk.compress;

/**
 * 图片、视频的输出模式
 */
public enum OutputModeEnum {
    NONE(0),
    SINGLE(1);

    public final int value;

    OutputModeEnum(int value) {
        this.value = value;
    }
}
