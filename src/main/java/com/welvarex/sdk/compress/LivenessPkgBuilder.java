/*
 * Packs a sequence of text, image and video entries into one byte array: a fixed binary header,
 * then a JSON list describing each entry, then the raw entry bytes back to back. Each add call
 * records a DataProtocal with the entry's type, key, start offset and length, and grows the
 * header's running data length. buildByteArray then serializes the descriptor list, widens the
 * header length by its size and writes everything into a ByteBuffer. Entries appear in the body in
 * the order they were added, and their offsets depend on that order.
 */
package com.welvarex.sdk.compress;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class LivenessPkgBuilder {
    private Protocal protocal;

    private ArrayList<DataHelper> dataHelperArrayList = new ArrayList<>();

    public LivenessPkgBuilder() {
        // 19 is the byte size of the fixed header written later: 8 magic bytes, the version byte,
        // the type byte, two 4-byte ints for header and data length, and the reserve byte
        // (8+1+1+4+4+1).
        protocal = new Protocal.Builder()
                .setMagicNo("welvarex")
                .setVersion((byte) 0x01)
                .setType((byte) 0x01)
                .setHeaderLength(19)
                .setDataLength(0)
                .setReserve((byte) 0xFF)
                .build();
    }

    private void addData(DataProtocal protocal, byte[] data) {
        DataHelper helper = new DataHelper(protocal, data);
        dataHelperArrayList.add(helper);

        // Keeps the header's data length equal to the sum of all entry lengths, which later sizes
        // the body part of the buffer.
        this.protocal.setDataLength(this.protocal.getDataLength() + data.length);
    }

    /**
     * 当数据为空的时候，返回的长度为0
     *
     * @return
     */
    private int getDataLength() {
        // The sum of the lengths of entries already added is the offset where the next entry
        // starts in the body. Example: a 120-byte text entry then a 5000-byte image give the image
        // offset 120, and a following video gets offset 5120.
        if (dataHelperArrayList == null || dataHelperArrayList.isEmpty()) {
            return 0;
        }

        int totalLength = 0;

        for (int i = 0; i < dataHelperArrayList.size(); i++) {
            totalLength += dataHelperArrayList.get(i)
                    .getDataProtocal()
                    .getLength();
        }
        return totalLength;
    }




    /**
     * imgByte must not be null, since its length is read; an empty array adds an entry of length 0
     * and leaves later offsets unchanged.
     */
    public LivenessPkgBuilder addImage(KeyEnum keyEnum, byte[] imgByte) {
        DataProtocal dataProtocal = new DataProtocal(DataTypeEnum.BYTE_ARRAY.value,
                keyEnum.value,
                getDataLength(),
                imgByte.length
        );
        addData(dataProtocal, imgByte);
        return this;
    }

    /**
     * 添加文本信息
     *
     * @param livenessTextPkg
     */
    public LivenessPkgBuilder addText(KeyEnum keyEnum, LivenessTextPkg livenessTextPkg) {
        String jsonStr = GsonUtils.toJson(livenessTextPkg);
        // If toJson returns null, no entry is added and the offsets of later entries are
        // unaffected.
        if (jsonStr != null) {
            // getBytes uses the platform default charset, and the recorded length is that of these
            // bytes, not of the string's characters.
            byte[] jsonByte = jsonStr.getBytes();
            DataProtocal dataProtocal = new DataProtocal(
                    DataTypeEnum.JSON.value,
                    keyEnum.value,
                    getDataLength(),
                    jsonByte.length
            );

            addData(dataProtocal, jsonByte);
        }
        return this;
    }

    /**
     * 添加视频
     *
     * @param videoByte
     */
    public LivenessPkgBuilder addVideo(KeyEnum keyEnum, byte[] videoByte) {
        DataProtocal dataProtocal = new DataProtocal(
                DataTypeEnum.BYTE_ARRAY.value,
                keyEnum.value,
                getDataLength(),
                videoByte.length
        );

        addData(dataProtocal, videoByte);
        return this;
    }

    /**
     * 打包数据 0.获取数据位置偏移量
     * 1.获取数据部分各字段的长度计算出【header length】
     * 2. 构造buffer，将每个字段都加进去
     * 3. 将头协议信息加进去
     * 4. 将header内容都加进去
     * 5. 将body data加进去
     */
    public byte[] buildByteArray() {
        int offset = 0;

        ArrayList<DataProtocal> protocalArrayList = new ArrayList<DataProtocal>();
        for (int i = 0; i < dataHelperArrayList.size(); i++) {
            protocalArrayList.add(dataHelperArrayList.get(i).getDataProtocal());
        }

        String dataProtocal = GsonUtils.toJson(protocalArrayList);
        byte[] dataProtocalByte = dataProtocal.getBytes();
        offset += dataProtocalByte.length;

        //协议头长度重新设置一下，添加上json内容的长度
        protocal.setHeaderLength(protocal.getHeaderLength() + offset);

        // The header length now covers the 19 fixed bytes plus the JSON descriptor bytes. It is
        // changed on the builder's own header, so each further call adds the JSON length again.
        // Example: 19 plus a 300-byte JSON gives 319, and the buffer is 319 plus the total data
        // length.
        ByteBuffer buffer = ByteBuffer.allocate(
                protocal.getHeaderLength() +
                        protocal.getDataLength());

        // ByteBuffer writes the two ints in big-endian order, its default byte order.
        buffer.put(protocal.getMagicNo().getBytes())
                .put(protocal.getVersion())
                .put(protocal.getType())
                .putInt(protocal.getHeaderLength())
                .putInt(protocal.getDataLength())
                .put(protocal.getReserve());

        buffer.put(dataProtocalByte);

        for (int i = 0; i < dataHelperArrayList.size(); i++) {
            byte[] data = dataHelperArrayList.get(i).getData();
            buffer.put(data);
        }

        return buffer.array();
    }

    /**
     * 打包数据 0.获取数据位置偏移量
     * 1.获取数据部分各字段的长度计算出【header length】
     * 2. 构造buffer，将每个字段都加进去
     * 3. 将头协议信息加进去
     * 4. 将header内容都加进去
     * 5. 将body data加进去
     */
    public byte[] buildByteArrayTest() {

        // Reaches the same header length as buildByteArray by starting from the current header
        // length and adding the JSON length. It then sets that value on the shared header, so
        // calls to either method keep growing it.
        int offset = 0;

        int headerLength = protocal.getHeaderLength();
        offset += headerLength;


        ArrayList<DataProtocal> protocalArrayList = new ArrayList<DataProtocal>();
        for (int i = 0; i < dataHelperArrayList.size(); i++) {
            protocalArrayList.add(dataHelperArrayList.get(i).getDataProtocal());
        }

        String dataProtocal = GsonUtils.toJson(protocalArrayList);
        byte[] dataProtocalByte = dataProtocal.getBytes();
        offset += dataProtocalByte.length;

        //协议头长度重新设置一下，添加上json内容的长度
        protocal.setHeaderLength(offset);

        ByteBuffer buffer = ByteBuffer.allocate(
                protocal.getHeaderLength() + protocal.getDataLength());

        buffer.put(protocal.getMagicNo().getBytes())
                .put(protocal.getVersion())
                .put(protocal.getType())
                .putInt(protocal.getHeaderLength())
                .putInt(protocal.getDataLength())
                .put(protocal.getReserve());

        buffer.put(dataProtocalByte);

        for (int i = 0; i < dataHelperArrayList.size(); i++) {
            byte[] data = dataHelperArrayList.get(i).getData();
            buffer.put(data);
        }

        return buffer.array();
    }
}
