package com.welvarex.sdk.compress;

/**
 * 数据类型
 */
public enum DataTypeEnum {
    JSON(1),
    BYTE_ARRAY(2);

    public final int value;

    DataTypeEnum(int value) {
        this.value = value;
    }
}
