package com.soltedor.hmnew.web.tools;

import android.content.Context;
import android.os.Environment;

import com.soltedor.hmnew.agent.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the H5 bridge keeps its camera shots and picked images: the app's external pictures
 * folder (shared through the FileProvider), or its internal files folder when there is no
 * external storage.
 */
public final class ImageStorage {

    private ImageStorage() {
    }

    /**
     * Returns the image folder, creating it when missing.
     */
    public static String getImageDir() {
        Context context = App.getAppContext();
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = new File(context.getFilesDir(), "pictures");
        }
        File dir = new File(base, "h5");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Copies the image at sourcePath to targetPath and returns the target file. When the copy
     * fails the source file is returned, so the caller still sends the picked image.
     */
    public static File copyImage(String sourcePath, String targetPath) {
        File source = new File(sourcePath);
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return target;
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        }
    }
}
