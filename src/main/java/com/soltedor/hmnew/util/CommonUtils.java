/*
 * Static helpers used across screens. They cover click handling through RxBinding or plain
 * listeners, view visibility and badges, null-tolerant text and number parsing, and money and date
 * formatting. They also cover clipboard and WeChat sharing, delayed main-thread work, and checks
 * of the stored user's sp id against fixed values. The last section stores the newest cached
 * device location in preferences and sends analytics events signed like other payroute calls.
 * reportEvent reads that stored location, so coordinates are included only after
 * reportLastLocation has saved one. Disposables returned by the click helpers must be disposed by
 * the caller to stop observing.
 */
package com.soltedor.hmnew.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding2.view.RxView;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.tools.SPUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 通用工具：点击、显示隐藏、金额与日期格式、数字解析、剪贴板、分享、延时任务等。
 */
public class CommonUtils {

    /** 防重复点击的间隔 */
    private static final long CLICK_THROTTLE_MS = 1000;
    /**
     * Built on the main looper, so tasks posted through runDelayed run on the UI thread whichever
     * thread posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CommonUtils() {
    }

    // ---------------------------------------------------------------- 点击

    /** 点击事件，1 秒内只响应第一次 */
    public static Disposable observeClicksThrottled(View view, Consumer<Object> onClick) {
        // throttleFirst passes the first click and drops others until its window ends. For
        // example, taps at 0, 300 and 1200 ms reach onClick at 0 and 1200.
        return RxView.clicks(view)
                .throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS)
                .subscribe(onClick, Throwable::printStackTrace);
    }

    /** 每次点击都响应 */
    public static Disposable observeClicks(View view, Consumer<Object> onClick) {
        return RxView.clicks(view).subscribe(onClick, Throwable::printStackTrace);
    }

    /** 普通点击监听，回调收到被点击的 View */
    public static void setOnClick(View view, Consumer<Object> onClick) {
        // Unlike the Rx versions, an exception is caught per click here, so the listener keeps
        // working afterwards.
        view.setOnClickListener(v -> {
            try {
                onClick.accept(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // ---------------------------------------------------------------- 显示

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** true 显示，false 隐藏（GONE） */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            // GONE also frees the view's layout space, unlike INVISIBLE.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void showView(View view) {
        setVisible(view, true);
    }

    public static void hideView(View view) {
        setVisible(view, false);
    }

    /** 角标：大于 0 时显示数字（超过 99 显示 99+），否则隐藏 */
    public static void setBadgeCount(TextView badge, int count) {
        if (badge == null) {
            return;
        }
        if (count > 0) {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /** 把已布局的 View 画成位图 */
    public static Bitmap captureView(View view) {
        // Both sizes are at least 1 because createBitmap throws on a zero width or height, which a
        // view not yet laid out reports; such a view yields a blank 1x1 bitmap.
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // ---------------------------------------------------------------- 文本与解析

    public static String getText(TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString();
    }

    public static String getTrimmedText(TextView view) {
        return getText(view).trim();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Null input throws on trim and is caught like a format error, so null, blank, non-numeric and
     * out-of-range text such as "3000000000" all give 0, the same result as a real "0". The three
     * parsers below follow the same rule.
     */
    public static int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLongSafe(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float parseFloatSafe(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static double parseDoubleSafe(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    public static double clamp(double value, double min, double max) {
        // If min is greater than max, the result is always min.
        return Math.max(min, Math.min(max, value));
    }

    /** 手机号中间四位用 * 代替，如 138****8000 */
    public static String formatPhone(String phone) {
        // Strings shorter than 11 characters come back unchanged. Longer ones keep the first three
        // characters and everything from the eighth on, so a 12-character input shows five
        // trailing characters.
        if (phone == null || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // ---------------------------------------------------------------- 金额

    /** 两位小数，四舍五入，如 1234.5 → "1234.50" */
    public static String formatMoney(double money) {
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        // Going through String.valueOf avoids the double's binary expansion, so 2.675 rounds to
        // "2.68" rather than the "2.67" that new BigDecimal(2.675) would give. No grouping is
        // applied, so 1234567.5 gives "1234567.50".
        return format.format(new BigDecimal(String.valueOf(money)));
    }

    public static String formatMoneyWithSymbol(double money) {
        return "￥" + formatMoney(money);
    }

    // ---------------------------------------------------------------- 日期

    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat is made per call because instances are not thread-safe. Dates are
        // formatted in the default time zone, and an invalid pattern throws
        // IllegalArgumentException.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDay(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    public static String formatDayFromMillis(long millis) {
        return formatDay(new Date(millis));
    }

    public static String formatDateTimeFromMillis(long millis) {
        return formatDate(new Date(millis), "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDayFromCalendar(Calendar calendar) {
        return calendar == null ? "" : formatDay(calendar.getTime());
    }

    public static String formatDateTimeFromCalendar(Calendar calendar) {
        return calendar == null ? "" : formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    // ---------------------------------------------------------------- 集合与资源

    /** 把 map 按 key 排序（用于签名），返回按 key 有序的 map */
    public static <K, V> Map<K, V> sortMapByKey(Map<K, V> map, Comparator<? super K> comparator) {
        // Rewrites the caller's map with the sorted entries and returns the TreeMap. The caller's
        // map keeps that order only if its type keeps insertion order, such as LinkedHashMap. A
        // null comparator sorts by natural key order. Keys the comparator treats as equal merge
        // into one, so the caller's map can lose entries. Null or empty input is returned as is.
        if (map == null || map.isEmpty()) {
            return map;
        }
        TreeMap<K, V> sorted = new TreeMap<>(comparator);
        sorted.putAll(map);
        map.clear();
        map.putAll(sorted);
        return sorted;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // 忽略
            }
        }
    }

    // ---------------------------------------------------------------- 延时

    /** 在主线程延时执行 */
    public static void runDelayed(long delayMillis, Runnable task) {
        // The task runs on the UI thread no sooner than delayMillis from now; delayWork does the
        // same thing.
        MAIN.postDelayed(task, delayMillis);
    }

    public static void delayWork(long delayMillis, Runnable task) {
        runDelayed(delayMillis, task);
    }

    // ---------------------------------------------------------------- 剪贴板与分享

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        // Null text is copied as the empty string; "text" is the clip's label.
        cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * 分享网页到微信；scene 取 SendMessageToWX.Req.WXSceneSession(0) / WXSceneTimeline(1) / WXSceneFavorite(2)。
     */
    public static void shareWebpage(String url, int scene) {
        Context context = App.getAppContext();
        IWXAPI api = App.getInstance().getWxApi();
        // With no API object, or with WeChat not installed, the user only sees a toast and nothing
        // is sent.
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = context.getString(com.soltedor.hmnew.R.string.app_name);
        msg.description = url;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    // ---------------------------------------------------------------- 用户与开关

    private static String spId() {
        // With no stored user the id is null, and every sp id check below is then false, since
        // TextUtils.equals(null, "1") is false.
        User user = SPUtil.getUser();
        return user == null ? null : user.getSpId();
    }

    /** 测试（演示）账号所在的企业 */
    public static boolean isTestUser() {
        return TextUtils.equals(spId(), "1");
    }

    public static boolean isSpId161361() {
        return TextUtils.equals(spId(), "161361");
    }

    public static boolean isSpId165530() {
        return TextUtils.equals(spId(), "165530");
    }

    public static boolean isSpId165625() {
        return TextUtils.equals(spId(), "165625");
    }

    public static boolean isSpId166432() {
        return TextUtils.equals(spId(), "166432");
    }

    public static boolean isSpId166140() {
        return TextUtils.equals(spId(), "166140");
    }

    public static boolean isSpId1028() {
        return TextUtils.equals(spId(), "1028");
    }

    /** 合金库（理财产品）相关入口：跟随“产品推荐”的权限 */
    public static boolean isFinancialSwitchOn() {
        // Any permission level above 0 turns the entry on; 0 or below leaves it off.
        return App.getPermissionLevel("首页-产品推荐-产品推荐") > 0;
    }

    // ---------------------------------------------------------------- 上报

    /** 读取最近一次定位（需已授予定位权限），存为 prefs "location"（"经度,纬度"） */
    public static void reportLastLocation(Activity activity) {
        // Nothing happens unless the getLocation preference is true; a location saved earlier
        // stays in preferences.
        if (!SPUtil.getBoolean2("getLocation")) {
            return;
        }
        // Either the fine or the coarse permission is enough; the method stops only when both are
        // missing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers. Among their cached fixes the newest
            // timestamp wins, so a network fix 10 s old beats a GPS fix from an hour ago even if
            // it is less precise.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return;
        }
        if (best != null) {
            SPUtil.putString2("location", best.getLongitude() + "," + best.getLatitude());
        }
    }

    /** 上报用户行为（collection/analytics_record），结果忽略 */
    public static void reportEvent(String operator, String action, String page,
                                   Map<String, Integer> extra, Presenter<?> presenter) {
        Map<String, Object> params = new HashMap<>();
        params.put("operator", operator);
        params.put("action", action);
        params.put("page", page);
        if (extra != null) {
            // extra is applied after the three fixed keys, so an extra key named operator, action
            // or page replaces that value.
            params.putAll(extra);
        }
        params.put("longitude_and_latitude", SPUtil.getString2("location"));
        // The signature uses the same sorted-map-plus-secret_key MD5 scheme as AppConfig.sign. The
        // body is built from params, which never holds secret_key.
        TreeMap<String, Object> sorted = new TreeMap<>(params);
        sorted.put("secret_key", "YOUR_SECRET_KEY");
        String sign = Md5Util.md5(JSON.toJSONString(sorted));
        // Both callbacks are empty, so a failed report is dropped without notice.
        Disposable d = ServiceLocator.getPayrouteApi().recordAnalytics(RequestBodies.buildJsonBody(params), sign)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                }, e -> {
                });
        // With a presenter the Disposable goes to addDisposable; with null the request is left to
        // finish on its own.
        if (presenter != null) {
            presenter.addDisposable(d);
        }
    }
}
