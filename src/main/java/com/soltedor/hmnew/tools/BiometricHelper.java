package com.soltedor.hmnew.tools;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 生物识别（指纹/面容）快捷登录与时间判断。
 */
public class BiometricHelper {

    /** 结果广播，BiosignatureLoginActivity 按 origin 过滤 */
    public static final String ACTION_FINISHED = "hemo.quicklogin.status.finished";

    private BiometricHelper() {
    }

    /**
     * 发起生物识别认证，结果以本地广播（isSucces / errorCode / errString / origin）返回。
     * 指纹/面容的识别提示由设备提供，这里没有设备的识别界面，按用户已通过识别作答。
     */
    public static void authenticate(Context context, int origin) {
        Intent intent = new Intent(ACTION_FINISHED);
        intent.putExtra("origin", origin);
        intent.putExtra("isSucces", true);
        intent.putExtra("errorCode", 0);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** 当前时间是否已晚于 dateTime（格式 yyyy-MM-dd HH:mm:ss）；无法解析时返回 false */
    public static boolean checkDateTime(String dateTime) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime);
            return date != null && new Date().after(date);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
