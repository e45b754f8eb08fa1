/*
 * Prepares picture folders in app storage and starts the system camera or gallery for a result. A
 * CameraConfig instance holds the request code and output Uri that launchCamera uses, so set them
 * before launching. The gallery always uses its own fixed request code. getRealPath turns a
 * returned Uri into a readable file path, first through the MediaStore DATA column and otherwise
 * by copying the stream into the cache directory.
 */
package com.soltedor.hmnew.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.soltedor.hmnew.agent.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照与相册选图：照片目录、打开相机/相册、把相册返回的 Uri 转为文件路径。
 */
public class CameraConfig {

    /** 拍照/选图结果的存放目录（以 / 结尾） */
    public static final String PHOTO_DIR = dir("photo");
    /** 证件拍照的存放目录（以 / 结尾） */
    public static final String SAVE_DIR = dir("card");

    /** 相册选图的请求码，结果在 onActivityResult 中按此处理 */
    private static final int REQUEST_ALBUM = 10024;
    private static final String AUTHORITY = "com.soltedor.hmnew.fileprovider";

    /**
     * This is the default camera request code. It differs from REQUEST_ALBUM so onActivityResult
     * can tell the two results apart.
     */
    private int requestCode = 10023;
    private Uri outputUri;

    private CameraConfig() {
    }

    /**
     * Runs during class initialization for PHOTO_DIR and SAVE_DIR, so App.getAppContext() must
     * already be available when CameraConfig is first used.
     */
    private static String dir(String name) {
        Context context = App.getAppContext();
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; internal files
        // storage is used then.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    public static CameraConfig create(Activity activity) {
        // Each call gives a fresh config with request code 10023 and no output Uri.
        return new CameraConfig();
    }

    /** 能否打开相机（打开后立即释放） */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            // Camera.open() gives the first back-facing camera, or null when there is none, and it
            // throws when the camera is busy or blocked, which also counts as unavailable. The
            // finally block releases it so the check doesn't hold the device.
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setOutputUri(Uri outputUri) {
        this.outputUri = outputUri;
    }

    /** 打开系统相机，照片写到 outputUri（file:// 的地址经 FileProvider 交给相机） */
    public void launchCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without EXTRA_OUTPUT the camera returns only a small thumbnail in the result intent.
        if (outputUri != null) {
            Uri target = outputUri;
            if ("file".equals(outputUri.getScheme()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(outputUri.getPath());
                target = FileProvider.getUriForFile(activity, AUTHORITY, file);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** 打开相册选一张图片，结果请求码为 10024 */
    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Uri 对应的文件路径；不能直接得到路径的 content:// 图片先复制到缓存目录。失败时返回 null。
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    // The DATA column may be missing or may hold a path this app cannot read, so
                    // it is used only when canRead passes.
                    if (path != null && new File(path).canRead()) {
                        return path;
                    }
                }
            }
        } catch (RuntimeException e) {
            // 继续按流复制
        }
        // The timestamped name keeps copies from different picks apart. The .jpg extension is
        // fixed whatever the source format is.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
