/*
 * Writes exceptions and messages to the Android error log under one tag; a null message is logged
 * as the text null.
 */
package com.soltedor.hmnew.tools;

import android.util.Log;

/**
 * 记录被吞掉的异常，便于排查。
 */
public class ExceptionLogger {

    private static final String TAG = "ExceptionLogger";

    private ExceptionLogger() {
    }

    public static void log(Throwable e) {
        if (e != null) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }

    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
