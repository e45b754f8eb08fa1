package com.welvarex.sdk.utils;

import java.nio.charset.StandardCharsets;

/**
 * RC4 流加密。加密与解密是同一运算，所以 decrypt 也用来加密上传包。
 */
public class RC4Util {
    private static final byte[] KEY = "YOUR_RC4_KEY".getBytes(StandardCharsets.UTF_8);

    public static byte[] decrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (KEY[i % KEY.length] & 0xFF)) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xFF;
            j = (j + s[i]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xFF]);
        }
        return out;
    }
}
