/*
 * Encrypts text with AES in CBC mode under fixed key and IV strings, each turned into bytes as
 * UTF-8, and returns the ciphertext as single-line Base64.
 */
package com.soltedor.hmnew.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录账号与密码的传输加密：AES/CBC/PKCS5Padding，结果为 Base64（无换行）。
 */
public class AesUtils {

    /** 与服务器约定的密钥与向量（16 字节） */
    private static final String KEY = "YOUR_AES_KEY_128";
    private static final String IV = "0000000000000000";

    private AesUtils() {
    }

    /** 加密失败时返回空串（不发送明文） */
    public static String encryptAes(String plain) {
        // A null input gives null, while a failed encryption gives the empty string, so callers
        // can tell the two cases apart.
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
