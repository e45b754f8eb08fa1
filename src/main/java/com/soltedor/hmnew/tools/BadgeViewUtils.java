/*
 * Static delegates to CommonUtils for click binding, visibility, text reading and date or money
 * formatting; only the Chinese date and the currency prefix are built here.
 */
package com.soltedor.hmnew.tools;

import android.view.View;
import android.widget.TextView;

import com.soltedor.hmnew.util.CommonUtils;

import java.util.Calendar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 主题、签约扩展表单等页面使用的视图与格式化帮助，实现交给 CommonUtils。
 */
public class BadgeViewUtils {

    private BadgeViewUtils() {
    }

    /** 防重复点击（1 秒内只响应第一次） */
    public static Disposable bindClick(View view, Consumer<Object> onClick) {
        // Returns the subscription's Disposable; the throttling itself is done in CommonUtils.
        return CommonUtils.observeClicksThrottled(view, onClick);
    }

    /** 普通点击监听 */
    public static void setOnClick(View view, Consumer<Object> onClick) {
        CommonUtils.setOnClick(view, onClick);
    }

    public static void setClickListener(View view, Consumer<Object> onClick) {
        // Same as setOnClick; both names call the same CommonUtils method.
        CommonUtils.setOnClick(view, onClick);
    }

    public static void setVisible(View view, boolean visible) {
        CommonUtils.setVisible(view, visible);
    }

    public static String getText(TextView view) {
        return CommonUtils.getText(view);
    }

    /** yyyy-MM-dd */
    public static String formatDate(Calendar calendar) {
        return CommonUtils.formatDayFromCalendar(calendar);
    }

    /** yyyy年MM月dd日 */
    public static String formatChineseDate(Calendar calendar) {
        // A null calendar gives an empty string instead of calling getTime.
        return calendar == null ? "" : CommonUtils.formatDate(calendar.getTime(), "yyyy年MM月dd日");
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatTimestamp(long millis) {
        return CommonUtils.formatDateTimeFromMillis(millis);
    }

    /** 金额文字保留两位小数，如 "12.5" → "12.50" */
    public static String formatMoney(String money) {
        return CommonUtils.formatMoney(CommonUtils.parseDoubleSafe(money));
    }

    /** 加上人民币符号，如 "12.50" → "￥12.50" */
    public static String toMoneyText(String money) {
        // No formatting is done here: null gives just ￥, and "12.5" gives ￥12.5, so use
        // formatMoney first when two decimals are wanted.
        return "￥" + (money == null ? "" : money);
    }
}
