/*
 * A lazily created single instance that checks whether runtime permissions are granted and asks
 * the user for them through ActivityCompat.
 */
package com.soltedor.hmnew.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限的检查与申请。
 */
public class PermissionHelper {

    private static PermissionHelper instance;

    private PermissionHelper() {
    }

    /**
     * synchronized so two threads arriving first at the same time still share one instance.
     */
    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /** 所有权限都已授予时为 true */
    public boolean hasPermissions(Context context, String[] permissions) {
        // A null array counts as all granted, and so does an empty one, since the loop never runs.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 结果回到该页面的 onRequestPermissionsResult(requestCode, ...) */
    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Permissions already granted are reported as granted in the result callback without a
        // prompt.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
