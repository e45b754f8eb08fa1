/*
 * Holds one static call that sets R.style.AppTheme on an activity; the class cannot be
 * instantiated.
 */
package com.soltedor.hmnew.tools;

import android.app.Activity;

import com.soltedor.hmnew.R;

/**
 * 在 super.onCreate 之前调用：给页面设置应用主题（无标题栏）。
 */
public class ActivityThemeHelper {

    private ActivityThemeHelper() {
    }

    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
