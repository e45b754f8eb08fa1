// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Base of the classic header and footer: a spinner and one line of state text, centred.
 */
public abstract class ClassicsView extends LinearLayout {

    protected final TextView titleText;
    protected final ProgressBar progressView;

    protected ClassicsView(Context context, int heightDp) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = dp(20);
        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        LayoutParams plp = new LayoutParams(size, size);
        plp.rightMargin = dp(10);
        addView(progressView, plp);
        progressView.setVisibility(View.GONE);
        titleText = new TextView(context);
        titleText.setTextColor(Color.parseColor("#666666"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setMinimumHeight(dp(heightDp));
    }

    protected int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public View getView() {
        return this;
    }

    public CharSequence getTitleText() {
        return titleText.getText();
    }

    protected void show(CharSequence text, boolean spinning) {
        titleText.setText(text);
        progressView.setVisibility(spinning ? View.VISIBLE : View.GONE);
    }
}
