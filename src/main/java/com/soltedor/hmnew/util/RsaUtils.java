/*
 * Decrypts strings the server encrypted with RSA. The embedded key text and the input are both
 * Base64-decoded, the key is parsed as PKCS#8, and RSA with PKCS#1 v1.5 padding recovers UTF-8
 * text. Each call builds a new key and cipher, and empty input or any failure returns the empty
 * string.
 */
package com.soltedor.hmnew.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 解密：服务器用本应用密钥对的公钥加密（RSA/ECB/PKCS1Padding，Base64），这里用私钥解开。
 */
public class RsaUtils {

    /** 本应用的私钥（PKCS#8，Base64）；对应的公钥配置在服务器端 */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgAYLiCSXB7CitGk94mvRY/iqZmA2FZ0vkA/c6n0EJXGnS0YFQgHbxtiimnJdLcl1dbog+KHKbk4cQPD2h1V2dGt2hQ78vBHY3Xi/bQnI5hXOEkvCfnuePr9wI55Z5LzcRC53Ww37IWbtIqoJfKfXBPkfkgby6NBk9caBQZX5AE3gYXeQfCWUvDERXPGqASGmcADb2asn4Z7vLTThMMxjTcS7DgWCpYtzD9JfV9HSmABwq5umLUkOUMfE3NFnyR2khVyzL5LaENjZ96pY6afrQ1pjEJ4H0+quob839p31Xf5tQGVx5gXG7ioWfk/f78mij0R+/iIYffsKocpwmP2pMfGT4rfVrtbivWBiREcLSFSHIy5sywLV0nEyE0D/TQ9nX011T77FK1alo9NX9bDNdus9ZXOqf55j/+QvCeOzV0NuVztFPGo5dpIlBK7WHSTTt4MUSNJyGwrW0dvIBUe14pFhA7ktFrawaeQNZGdvgjSIIVnsh6MmXouOerTc2Q1S5zs/v3zaTwSH/GLzR5nADpVPvuTDlXFdp45C563HjRRco5Q3nHCH+knSjtv1McWel7nZ0fPWr3WeVOm9HPXDcAuk/r/ZJdeeG4I6B4vj/a5m/vd0k/oeqUITZhdC9JMm+J7xSntNqLqDmHLuv0uhZuv925Qhst1iNNWhdIaWNc1aV6UI1WRTphjHTm9norOk9WfbRY+j2vTBZEKLZu5PCdvgYYtqjaVlwnAnT8Ono5YufRjmGAgqfDQNmJWJxPalxlTuNoPQcUX8asou5botnr9G5GGTdG/VBV7GuE=";

    private RsaUtils() {
    }

    /** 解密失败时返回空串 */
    public static String decryptByPrivateKey(String encrypted) {
        // Null and empty input also give the empty string, the same result as a failed decrypt.
        if (encrypted == null || encrypted.isEmpty()) {
            return "";
        }
        try {
            // The key is decoded and parsed on every call, so a malformed key shows up only as an
            // empty result here.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The input must decode to exactly one RSA block. Text encrypted in several blocks, or
            // a wrong key or padding, makes doFinal throw, and the catch turns that into the empty
            // string.
            byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
