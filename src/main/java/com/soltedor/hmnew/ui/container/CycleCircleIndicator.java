/*
 * Draws a row of dot ImageViews that marks the current page, with one dot using the focus drawable
 * and the rest using the normal one. initDots rebuilds the row for a given count and selection.
 * setChecked then moves the focus, reducing any index modulo the count, so an index from a looping
 * pager maps onto the dots. The drawable and padding setters affect only dots built by later
 * initDots calls.
 */
package com.soltedor.hmnew.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.util.ViewUtils;

/**
 * 显示圆点
 */
public class CycleCircleIndicator extends LinearLayout {
    private int count;
    private int currentIndex = 0;
    private int focusImageRes = R.drawable.dot_focus;
    private int normalImageRes = R.drawable.dot;
    /**
     * Horizontal padding on each side of every dot, 3 dp by default.
     */
    private int dotPadding = ViewUtils.dpToPx(3);

    public CycleCircleIndicator(Context context) {
        super(context);
    }

    public CycleCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDots(int count, int currentIndex) {
        this.count = count;
        this.currentIndex = currentIndex;
        // Removes the old dots, so repeated calls rebuild the row and do not append to it.
        removeAllViews();

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);

            if (currentIndex == i) {
                imageView.setImageResource(focusImageRes);
            } else {
                imageView.setImageResource(normalImageRes);
            }
            imageView.setPadding(dotPadding, 0, dotPadding, 0);
            addView(imageView);
        }
    }

    public void setChecked(int index) {
        // With no dots, the call is ignored, which also keeps the modulo below from dividing by
        // zero.
        if (count == 0) {
            return;
        }
        // Maps a looping index onto the dots. With 4 dots, index 6 becomes position 2.
        int position = index % count;
        ((ImageView) getChildAt(currentIndex)).setImageResource(normalImageRes);
        ((ImageView) getChildAt(position)).setImageResource(focusImageRes);
        currentIndex = position;
    }

    public void setFocusImage(int res) {
        this.focusImageRes = res;
    }

    public void setNormalImage(int res) {
        this.normalImageRes = res;
    }

    /**
     * Sets only the dot spacing used by the next initDots call. It does not change the view's own
     * padding.
     */
    public void setPadding(int padding) {
        this.dotPadding = padding;
    }

}
