package com.welvarex.sdk.compress;

/**
 * 包头协议：魔数(8) | 版本(1) | 类型(1) | 头长度(4) | 数据长度(4) | 保留(1)，其后是数据索引
 */
public class Protocal {
    private String magicNo;
    private byte version;
    private byte type;
    private int headerLength;
    private int dataLength;
    private byte reserve;

    public Protocal(String magicNo, byte version, byte type, int headerLength, int dataLength, byte reserve) {
        this.magicNo = magicNo;
        this.version = version;
        this.type = type;
        this.headerLength = headerLength;
        this.dataLength = dataLength;
        this.reserve = reserve;
    }

    public String getMagicNo() {
        return magicNo;
    }

    public byte getVersion() {
        return version;
    }

    public byte getType() {
        return type;
    }

    public int getHeaderLength() {
        return headerLength;
    }

    public int getDataLength() {
        return dataLength;
    }

    public byte getReserve() {
        return reserve;
    }

    public void setHeaderLength(int headerLength) {
        this.headerLength = headerLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public static class Builder {
        private String magicNo;
        private byte version;
        private byte type;
        private int headerLength;
        private int dataLength;
        private byte reserve;

        public Builder setMagicNo(String magicNo) {
            this.magicNo = magicNo;
            return this;
        }

        public Builder setVersion(byte version) {
            this.version = version;
            return this;
        }

        public Builder setType(byte type) {
            this.type = type;
            return this;
        }

        public Builder setHeaderLength(int headerLength) {
            this.headerLength = headerLength;
            return this;
        }

        public Builder setDataLength(int dataLength) {
            this.dataLength = dataLength;
            return this;
        }

        public Builder setReserve(byte reserve) {
            this.reserve = reserve;
            return this;
        }

        public Protocal build() {
            return new Protocal(magicNo, version, type, headerLength, dataLength, reserve);
        }
    }
}
