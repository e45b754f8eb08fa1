/*
 * Switches an activity window so its content is drawn under the status bar, with either a fully
 * transparent bar or the system's translucent one. setupStatusBar builds on setTransparent and
 * then adds dark status bar text.
 */
package com.soltedor.hmnew.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏样式：内容延伸到状态栏下方，状态栏透明或半透明。须在 setContentView 之前调用。
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** 透明状态栏，内容绘制到状态栏下方，状态栏文字保持浅色 */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would override the color set below, so it is cleared before the
        // window is asked to draw the bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** 系统半透明状态栏，内容绘制到状态栏下方 */
    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** 透明状态栏，浅色页面上用深色状态栏文字（Android 6.0 起） */
    public static void setupStatusBar(Activity activity) {
        // setTransparent replaces the whole system UI visibility value, so it must run first and
        // the light-status-bar flag is OR'd in afterwards; the other order would lose that flag.
        setTransparent(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
