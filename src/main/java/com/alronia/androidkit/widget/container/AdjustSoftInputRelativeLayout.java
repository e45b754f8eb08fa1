package com.alronia.androidkit.widget.container;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that keeps its content above the soft keyboard: while the keyboard covers
 * the bottom of the window, the layout's bottom padding grows by the covered height.
 */
public class AdjustSoftInputRelativeLayout extends RelativeLayout {

    private final Rect visible = new Rect();
    private int basePaddingBottom;
    private int keyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkKeyboard;

    public AdjustSoftInputRelativeLayout(Context context) {
        this(context, null);
    }

    public AdjustSoftInputRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustSoftInputRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        basePaddingBottom = getPaddingBottom();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    private void checkKeyboard() {
        View root = getRootView();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getHeight();
        if (screenHeight <= 0) {
            return;
        }
        int covered = screenHeight - visible.bottom;
        // Less than a sixth of the screen is a navigation bar, not a keyboard.
        int height = covered > screenHeight / 6 ? covered : 0;
        if (height != keyboardHeight) {
            keyboardHeight = height;
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), basePaddingBottom + height);
        }
    }
}
