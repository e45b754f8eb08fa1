package com.welvarex.sdk.utils;

import android.content.Context;
import android.os.Build;

/**
 * 打包基础信息用的设备与应用数据；包名取自 SDK 初始化时给的 Context
 */
public class DataUtils {
    public static final String SDK_VERSION = "1.0.0";

    private static Context appContext;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static String getPackageName() {
        return appContext == null ? "" : appContext.getPackageName();
    }

    /** 手机品牌+手机型号 */
    public static String getDeviceModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
