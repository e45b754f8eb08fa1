/*
 * Encrypts quick-login credentials and keeps them as text files under the app's files directory.
 * encrypt splits the UTF-8 bytes into segments and seals each with AES-GCM under its own random
 * IV. save writes one Base64 segment per line, read returns those lines, and decrypt reverses
 * encrypt. All of these share one lazily created instance and one AES key, which is read from or
 * generated into a key file beside the data on first use. encrypt and decrypt log their failures
 * and return an empty list or null instead of throwing.
 */
package com.soltedor.hmnew.tools;

import android.content.Context;
import android.util.Base64;

import com.soltedor.hmnew.agent.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 快捷登录凭证的加密存储：AES-GCM 分段加密（每段随机 IV，Base64 文本），密文存到应用私有目录。
 * 密钥第一次使用时随机生成，保存在应用私有目录中，只有本应用能读取。
 */
public class SecureFileStore {

    private static final String DIR = "secure_store";
    private static final String KEY_FILE = "store.key";
    /**
     * Plaintext bytes per segment; 150 bytes become three segments of 64, 64 and 22 bytes.
     */
    private static final int SEGMENT_SIZE = 64;
    private static final int IV_LENGTH = 12;
    /**
     * GCM appends a 16-byte tag, so a full segment becomes 12 + 64 + 16 = 92 bytes, or 124 Base64
     * characters.
     */
    private static final int TAG_BITS = 128;

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static SecureFileStore instance;

    private final SecureRandom random = new SecureRandom();
    private SecretKey key;

    private SecureFileStore() {
    }

    public static synchronized SecureFileStore getInstance() {
        if (instance == null) {
            instance = new SecureFileStore();
        }
        return instance;
    }

    private File dir() {
        Context context = App.getAppContext();
        File dir = new File(context.getFilesDir(), DIR);
        // The directory is created on demand, but the mkdirs result is not checked, so a failure
        // shows up only when a file in it is opened.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Synchronized so two threads cannot both generate and write different keys; the key is cached
     * after the first call.
     */
    private synchronized SecretKey key() throws IOException, GeneralSecurityException {
        if (key != null) {
            return key;
        }
        File file = new File(dir(), KEY_FILE);
        // An existing key file is reused. If it is deleted, a new key is generated and earlier
        // ciphertext no longer decrypts, which decrypt reports as null.
        if (file.exists()) {
            byte[] raw = Base64.decode(readText(file), Base64.NO_WRAP);
            key = new SecretKeySpec(raw, "AES");
        } else {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256, random);
            key = generator.generateKey();
            writeText(file, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP));
        }
        return key;
    }

    /** 明文按段加密，每段为 Base64(IV + 密文)；失败时返回空表 */
    public List<String> encrypt(String plain) {
        List<String> segments = new ArrayList<>();
        if (plain == null) {
            return segments;
        }
        try {
            byte[] data = plain.getBytes(StandardCharsets.UTF_8);
            for (int offset = 0; offset < data.length; offset += SEGMENT_SIZE) {
                // The last segment takes the remaining bytes. A multi-byte character may be split
                // across two segments, which is harmless because decrypt joins the bytes before
                // decoding.
                byte[] part = Arrays.copyOfRange(data, offset, Math.min(data.length, offset + SEGMENT_SIZE));
                // A fresh IV and Cipher are made for each segment, since GCM must not reuse an IV
                // under the same key.
                byte[] iv = new byte[IV_LENGTH];
                random.nextBytes(iv);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, iv));
                byte[] encrypted = cipher.doFinal(part);
                // Each segment is the IV followed by ciphertext and tag, the layout decrypt
                // expects.
                byte[] out = new byte[iv.length + encrypted.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
                segments.add(Base64.encodeToString(out, Base64.NO_WRAP));
            }
        } catch (IOException | GeneralSecurityException e) {
            ExceptionLogger.log(e);
            // A partial result is discarded, so callers see an empty list on failure; an empty
            // plaintext also gives an empty list.
            segments.clear();
        }
        return segments;
    }

    /** 解密 encrypt 的结果；任一段无法解密时返回 null */
    public String decrypt(List<String> segments) {
        if (segments == null) {
            return null;
        }
        try {
            java.io.ByteArrayOutputStream plain = new java.io.ByteArrayOutputStream();
            // An empty list decrypts to an empty string, not null.
            for (String segment : segments) {
                byte[] in = Base64.decode(segment, Base64.NO_WRAP);
                // Input no longer than the IV holds no ciphertext and is rejected.
                if (in.length <= IV_LENGTH) {
                    return null;
                }
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // The IV is read from the first 12 bytes. doFinal checks the tag, so a wrong key
                // or an altered segment throws and ends up in the catch below.
                cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
                plain.write(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH));
            }
            return new String(plain.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
            ExceptionLogger.log(e);
            return null;
        }
    }

    /** 每段一行写入 name 对应的私有文件；空表则删除该文件 */
    public void save(List<String> segments, String name) throws IOException {
        File file = new File(dir(), name);
        // A null or empty list deletes the file, so read then returns null for that name.
        if (segments == null || segments.isEmpty()) {
            file.delete();
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String segment : segments) {
            // NO_WRAP Base64 contains no newline, so a newline safely separates segments.
            sb.append(segment).append('\n');
        }
        writeText(file, sb.toString());
    }

    /** 读取 save 写入的段；文件不存在时返回 null */
    public List<String> read(String name) throws IOException {
        File file = new File(dir(), name);
        if (!file.exists()) {
            return null;
        }
        List<String> segments = new ArrayList<>();
        for (String line : readText(file).split("\n")) {
            // Blank lines and surrounding whitespace are ignored, including after the trailing
            // newline that save writes.
            if (!line.trim().isEmpty()) {
                segments.add(line.trim());
            }
        }
        return segments.isEmpty() ? null : segments;
    }

    private static String readText(File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        }
        return sb.toString();
    }

    private static void writeText(File file, String text) throws IOException {
        // FileOutputStream truncates an existing file, so each write replaces the previous
        // contents.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(text);
        }
    }
}
