package com.soltedor.hmnew.web.tools;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Encodes an image file for the H5 page (the caller prefixes the data-URL header).
 */
public final class ImageEncoder {

    private ImageEncoder() {
    }

    /**
     * Returns the file's bytes as one line of Base64.
     */
    public static String toBase64(String path) throws IOException {
        try (InputStream in = new FileInputStream(path);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }
}
