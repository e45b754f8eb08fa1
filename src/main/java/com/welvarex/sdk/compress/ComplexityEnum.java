/*
 * Detection complexity levels, each carrying an int code in value.
 */
package com.welvarex.sdk.compress;

/**
 * 检测的复杂度
 */
public enum ComplexityEnum {
    SIMPLE(0);

    public final int value;

    ComplexityEnum(int value) {
        this.value = value;
    }
}
