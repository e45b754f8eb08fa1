/*
 * Writes debug and error logs tagged with the calling file and prefixed by the calling method and
 * line, and turns lists and some primitive arrays into readable text. isDebugEnabled returns
 * false, so both entry points return before logging. The caller's details pass through static
 * fields that captureCaller sets and buildLogMessage reads, so the capture must come first.
 */
package com.soltedor.hmnew.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class DebugLog {
    private static String fileName;
    private static String methodName;
    private static int lineNumber;

    private static boolean isDebugEnabled() {
        return false;
    }

    private static String buildLogMessage(Object message) {
        return "[" + methodName + ":" + lineNumber + "]" + stringify(message);
    }

    public static void debug(Object message) {
        if (!isDebugEnabled()) {
            return;
        }

        // The Throwable is created here, so frame 0 of the trace is this method and frame 1 is its
        // caller.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        captureCaller(stackTrace);
        Log.d(fileName, buildLogMessage(message));
    }

    public static void error(Object message) {
        if (!isDebugEnabled()) {
            return;
        }

        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        captureCaller(stackTrace);
        Log.e(fileName, buildLogMessage(message));
    }

    private static void captureCaller(StackTraceElement[] stackTraceElements) {
        fileName = stackTraceElements[1].getFileName();
        methodName = stackTraceElements[1].getMethodName();
        lineNumber = stackTraceElements[1].getLineNumber();
    }

    private static String stringify(Object o) {
        if (o == null) {
            return "null";
        } else if (o instanceof List) {
            String body = TextUtils.join(", ", ((List<?>) o).toArray());
            return "[ " + body + " ]";
        } else if (o.getClass().isArray()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[ ");
            if (o instanceof double[]) {
                for (double item : (double[]) o) {
                    sb.append(item).append(", ");
                }
            } else if (o instanceof int[]) {
                for (int item : (int[]) o) {
                    sb.append(item).append(", ");
                }
            } else if (o instanceof byte[]) {
                for (byte item : (byte[]) o) {
                    sb.append(item).append(", ");
                }
            }
            sb.delete(sb.length() - 2, sb.length());
            sb.append(" ]");
            return sb.toString();
        }
        return String.valueOf(o);
    }

}
