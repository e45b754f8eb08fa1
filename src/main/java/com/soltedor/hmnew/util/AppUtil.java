/*
 * Reads the installed package's version name and code from PackageManager.
 */
package com.soltedor.hmnew.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用安装包信息。
 */
public class AppUtil {

    private AppUtil() {
    }

    /** 清单中的 versionName，读取失败时为空串 */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // PackageInfo.versionName is null when the manifest sets none, so that case also gives
            // the empty string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 清单中的 versionCode，读取失败时为 0 */
    public static long getVersionCode(Context context) {
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From Android P the long code also carries versionCodeMajor in its upper 32 bits;
            // older releases only have the int field.
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
