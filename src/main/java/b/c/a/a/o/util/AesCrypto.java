/*
 * AES in CBC mode with PKCS5 padding, using the BC provider, with Base64 text at the string
 * boundary. Each call builds a fresh Cipher from the stored key and a fixed IV. The same IV is
 * used both ways, so anything encrypt returns decrypts here.
 */
package b.c.a.a.o.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

public final class AesCrypto {

    /**
     * Stores the caller's array itself, so later changes to it change the key.
     */
    private final byte[] key;

    public AesCrypto(byte[] key, Integer length) {
        this.key = key;
    }

    @SneakyThrows
    public String decrypt(String encryptedContent) {
        if (encryptedContent == null) {
            return null;
        }
        // Base64-decodes, decrypts, then builds a String with the platform default charset.
        return new String(decryptBytes(Base64.decode(encryptedContent.getBytes("UTF-8"), Base64.DEFAULT)));
    }

    @SneakyThrows
    public byte[] decryptBytes(byte[] content) {
        try {
            return decryptCipher().doFinal(content);
        } catch (Exception e) {
            throw new Exception("failed to Decrypt the content [" + content + "]", e);
        }
    }

    @SneakyThrows
    public String encrypt(String content) {
        if (content == null) {
            return null;
        }

        // Base64.DEFAULT adds line breaks to the output; decoding with DEFAULT accepts them.
        return Base64.encodeToString(encryptBytes(content.getBytes("UTF-8")), Base64.DEFAULT);
    }

    @SneakyThrows
    public byte[] encryptBytes(byte[] content) {
        try {
            return encryptCipher().doFinal(content);
        } catch (Exception e) {
            throw e;
        }
    }

    @SneakyThrows
    protected Cipher createCipher(Integer mode) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            // Throws if no provider named BC is installed. init throws unless the key is 16, 24 or
            // 32 bytes long.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
            cipher.init(mode, secretKey, new IvParameterSpec("0000000000000000".getBytes()));
            return cipher;
        } catch (Exception e) {
            throw e;
        }
    }

    protected Cipher decryptCipher() {
        return createCipher(Cipher.DECRYPT_MODE);
    }

    protected Cipher encryptCipher() {
        return createCipher(Cipher.ENCRYPT_MODE);
    }
}
