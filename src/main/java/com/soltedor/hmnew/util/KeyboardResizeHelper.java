/*
 * Makes content shrink above the soft keyboard where the window's adjustResize has no effect.
 * attach installs a global layout listener on the activity's content layout. On each layout the
 * listener compares the visible window bottom with the root view height. It then sets the layout
 * height to the visible part or back to MATCH_PARENT.
 */
package com.soltedor.hmnew.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏透明（内容延伸到状态栏下）时 adjustResize 不生效：监听布局变化，把内容区高度
 * 调整为键盘以上的可见高度，使界面随键盘上移。
 */
public class KeyboardResizeHelper {

    private final View content;
    private final ViewGroup.LayoutParams params;
    private int usableHeightPrevious;

    private KeyboardResizeHelper(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the layout set by setContentView, which is
        // why attach must come after it.
        content = frame.getChildCount() > 0 ? frame.getChildAt(0) : frame;
        params = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeIfNeeded);
    }

    /** 在 setContentView 之后调用 */
    public static void attach(Activity activity) {
        new KeyboardResizeHelper(activity);
    }

    private void resizeIfNeeded() {
        if (params == null) {
            return;
        }
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom;
        // Skipping unchanged heights stops a loop, since each requestLayout triggers another
        // global layout.
        if (usableHeight == usableHeightPrevious || usableHeight <= 0) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        int keyboardHeight = fullHeight - usableHeight;
        // A gap over a quarter of the root height counts as the keyboard. For example, a root of
        // 2000 px with a visible bottom of 1200 gives 800 > 500, so the height becomes 1200.
        if (keyboardHeight > fullHeight / 4) {
            // 键盘弹出
            params.height = usableHeight;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
