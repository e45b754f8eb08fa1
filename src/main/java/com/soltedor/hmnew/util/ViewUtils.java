/*
 * Resource, inflation, keyboard and layout helpers bound to the application context from App, plus
 * a main-thread runner. The two height helpers measure every adapter item and pass the total to
 * setViewHeight, so a list or grid inside a scrolling parent shows all of its rows at once.
 */
package com.soltedor.hmnew.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.soltedor.hmnew.agent.App;

/**
 * 视图与资源的常用操作（使用应用上下文）。
 */
public class ViewUtils {

    /**
     * Bound to the main looper once, so posts from any thread run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ViewUtils() {
    }

    public static Resources getResources2() {
        return App.getAppContext().getResources();
    }

    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, which gives 8.
        return Math.round(dp * getResources2().getDisplayMetrics().density);
    }

    public static int getColor2(int colorRes) {
        return ContextCompat.getColor(App.getAppContext(), colorRes);
    }

    public static Drawable getDrawable2(int drawableRes) {
        return ContextCompat.getDrawable(App.getAppContext(), drawableRes);
    }

    /** 尺寸资源的像素值；资源 id 为 0（不存在）时为 0 */
    public static int getDimenPixels(int dimenRes) {
        // Resource id 0 is never valid, so it returns 0 without going to the resource lookup,
        // which would throw.
        return dimenRes == 0 ? 0 : getResources2().getDimensionPixelSize(dimenRes);
    }

    public static View inflateView(int layoutRes) {
        // With a null parent the root's layout_ attributes are not applied, so the returned view
        // has no layout params until it is added to a parent.
        return LayoutInflater.from(App.getAppContext()).inflate(layoutRes, null);
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view that is not yet attached may have no params; the new ones give it MATCH_PARENT
        // width.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    /** 收起 view 所在窗口的软键盘 */
    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 在主线程执行：已在主线程时立即执行 */
    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs before this method returns; from any other thread it is
        // queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** 嵌在滚动视图中的 ListView：高度设为全部条目的高度之和 */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Items are measured no wider than the list's current width and with unbounded height, so
        // each one reports its natural height.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        // Dividers sit only between items, so five items add four divider heights.
        total += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        setViewHeight(listView, total + listView.getPaddingTop() + listView.getPaddingBottom());
    }

    /** 嵌在滚动视图中的 GridView：高度设为各行最高条目之和 */
    public static void setGridViewHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // A column count below 1 is treated as one column, which keeps the modulo and division
        // below valid.
        int columns = Math.max(1, gridView.getNumColumns());
        int total = 0;
        int rowHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, gridView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            // A row closes after every columns-th item or at the last item. With 7 items in 3
            // columns, rows close at indexes 2, 5 and 6, which adds three row heights.
            if ((i + 1) % columns == 0 || i == adapter.getCount() - 1) {
                total += rowHeight;
                rowHeight = 0;
            }
        }
        // Uses ceiling division: 7 items in 3 columns give 3 rows and therefore 2 vertical
        // spacings.
        int rows = (adapter.getCount() + columns - 1) / columns;
        total += gridView.getVerticalSpacing() * Math.max(0, rows - 1);
        setViewHeight(gridView, total + gridView.getPaddingTop() + gridView.getPaddingBottom());
    }
}
