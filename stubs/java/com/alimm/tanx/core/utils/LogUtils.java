// Stand-in for the Tanx ad SDK's logger (not served): only the member this app calls; it writes to
// Android's log.
package com.alimm.tanx.core.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
