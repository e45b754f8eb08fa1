/*
 * Index entry for one data block: its type, key, offset and length in the data area. The length
 * can be read through getLength.
 */
package com.welvarex.sdk.compress;

/**
 * 数据索引的一项：数据类型、键、在数据区的偏移和长度（以 JSON 写入包头）
 */
public class DataProtocal {
    private int type;
    private int key;
    private int offset;
    private int length;

    public DataProtocal(int type, int key, int offset, int length) {
        this.type = type;
        this.key = key;
        this.offset = offset;
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
