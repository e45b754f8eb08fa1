/*
 * Static helpers that need no activity: inflating layouts with the application context and hiding
 * the soft keyboard.
 */
package com.soltedor.hmnew.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.soltedor.hmnew.agent.App;

/**
 * 不持有页面时使用的应用级帮助：加载布局、收起键盘。
 */
public class AppContextProvider {

    private AppContextProvider() {
    }

    /** 用应用上下文加载布局，不挂到父视图上 */
    public static View inflate(int layoutId) {
        // With a null root, the inflated view's own layout_ attributes are dropped, and using the
        // application context means no activity theme is applied.
        return LayoutInflater.from(App.getAppContext()).inflate(layoutId, null);
    }

    public static void hideKeyboard(Context context, View view) {
        // A null context or view makes the call a no-op rather than an exception.
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
