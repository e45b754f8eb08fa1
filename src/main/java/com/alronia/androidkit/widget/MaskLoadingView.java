/*
 * Shows a loading indicator by inflating view_loading into this FrameLayout. Every constructor
 * chains to the three-argument one, so creating it from XML or from code inflates the layout
 * exactly once.
 */
package com.alronia.androidkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.soltedor.hmnew.R;

public class MaskLoadingView extends FrameLayout {
    public MaskLoadingView(Context context) {
        this(context, null);
    }

    public MaskLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        View.inflate(context, R.layout.view_loading, this);
    }
}
