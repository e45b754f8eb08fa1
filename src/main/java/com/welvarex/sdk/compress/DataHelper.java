/*
 * Pairs one block of bytes with the DataProtocal index entry that describes it. Both are set once
 * and returned as given.
 */
package com.welvarex.sdk.compress;

/**
 * 一段数据及其索引项
 */
public class DataHelper {
    private final DataProtocal dataProtocal;
    private final byte[] data;

    public DataHelper(DataProtocal dataProtocal, byte[] data) {
        this.dataProtocal = dataProtocal;
        this.data = data;
    }

    public DataProtocal getDataProtocal() {
        return dataProtocal;
    }

    public byte[] getData() {
        return data;
    }
}
