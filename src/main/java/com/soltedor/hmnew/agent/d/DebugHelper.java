/*
 * Flips the stored "DEBUG_MODE" flag and shows a toast with the new state. When the mode is turned
 * on and a current activity is known, it opens DeveloperActivity from that activity.
 */
package com.soltedor.hmnew.agent.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.ui.activity.DeveloperActivity;

/**
 * 隐藏的调试入口（设置页连点版本号 7 次）：切换调试模式，开启时打开开发者设置页（切换服务器等）。
 */
public class DebugHelper {

    private DebugHelper() {
    }

    public static void toggleDebugMode() {
        boolean on = !SPUtil.getBoolean2("DEBUG_MODE");
        SPUtil.putBoolean2("DEBUG_MODE", on);
        Context context = App.getAppContext();
        Toast.makeText(context, on ? "已开启调试模式" : "已关闭调试模式", Toast.LENGTH_SHORT).show();
        // currentActivity is read through get(), so it can be null. In that case turning the mode
        // on only shows the toast.
        Activity activity = App.getInstance().currentActivity.get();
        if (on && activity != null) {
            // Nothing is opened when turning the mode off.
            activity.startActivity(new Intent(activity, DeveloperActivity.class));
        }
    }
}
