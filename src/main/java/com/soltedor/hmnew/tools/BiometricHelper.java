/*
 * Shows the system biometric prompt for quick login and reports each result as a local broadcast.
 * The broadcast carries the caller's origin code, so the requesting screen can pick out its own
 * result. authenticate ends in finished on each terminal path: an unsupported Android version, the
 * cancel button, success or a prompt error. checkDateTime is a separate helper that compares the
 * current time with a formatted timestamp.
 */
package com.soltedor.hmnew.tools;

import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * 生物识别（指纹/面容）快捷登录与时间判断。
 */
public class BiometricHelper {

    /** 结果广播，BiosignatureLoginActivity 按 origin 过滤 */
    public static final String ACTION_FINISHED = "hemo.quicklogin.status.finished";

    private BiometricHelper() {
    }

    /**
     * 发起生物识别认证（系统的 BiometricPrompt，Android 9 起），结果以本地广播（isSucces / errorCode /
     * errString / origin）返回。
     */
    public static void authenticate(Context context, int origin) {
        // Below Android 9 no prompt is shown; the failure broadcast goes out at once with the
        // no-hardware code.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            finished(context, origin, false, BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT, "该设备不支持指纹/面容ID快捷登录");
            return;
        }
        // Callbacks and the cancel button run on the main thread through the context's main
        // executor.
        Executor executor = context.getMainExecutor();
        new BiometricPrompt.Builder(context)
                .setTitle("生物识别快捷登录")
                .setNegativeButton("取消", executor, (dialog, which) ->
                        finished(context, origin, false, BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "已取消"))
                .build()
                .authenticate(new CancellationSignal(), executor, new BiometricPrompt.AuthenticationCallback() {
                    // onAuthenticationFailed is not overridden, so a rejected finger or face sends
                    // nothing and the prompt stays open; only success and errors end the flow.
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        // Success carries error code 0 and a null errString.
                        finished(context, origin, true, 0, null);
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        finished(context, origin, false, errorCode, String.valueOf(errString));
                    }
                });
    }

    private static void finished(Context context, int origin, boolean success, int errorCode, String errString) {
        Intent intent = new Intent(ACTION_FINISHED);
        intent.putExtra("origin", origin);
        intent.putExtra("isSucces", success);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errString", errString);
        // LocalBroadcastManager delivers only to receivers registered with it in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** 当前时间是否已晚于 dateTime（格式 yyyy-MM-dd HH:mm:ss）；无法解析时返回 false */
    public static boolean checkDateTime(String dateTime) {
        try {
            // A new SimpleDateFormat on each call avoids sharing this non-thread-safe class. Text
            // without the time part fails to parse and returns false.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime);
            return date != null && new Date().after(date);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
