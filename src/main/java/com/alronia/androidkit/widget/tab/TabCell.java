/*
 * Builds the tab cell in code: a vertical box with a 24dp icon above a 48×14dp title image,
 * centered in the frame, then a badge added after it so it draws on top. The box and both images
 * copy the cell's drawable state, so when Tabbar marks the cell selected, state-list drawables in
 * either image switch with it. The images can come from XML attributes or be set through the
 * public fields.
 */
package com.alronia.androidkit.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltedor.hmnew.R;

/**
 * One cell of a Tabbar: an icon over a title image, with a red count badge at the top right.
 * Both images follow the cell's selected state.
 */
public class TabCell extends FrameLayout {

    public final ImageView ivIcon;
    public final ImageView ivTitle;
    private final TextView tvBadge;

    public TabCell(Context context) {
        this(context, null);
    }

    public TabCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        // Without this the images would copy the box's own state, not the cell's, and would never
        // see the selection.
        box.setDuplicateParentStateEnabled(true);

        ivIcon = new ImageView(context);
        ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivIcon.setDuplicateParentStateEnabled(true);
        box.addView(ivIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));

        ivTitle = new ImageView(context);
        ivTitle.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivTitle.setDuplicateParentStateEnabled(true);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(dp(48), dp(14));
        titleLp.topMargin = dp(3);
        box.addView(ivTitle, titleLp);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tvBadge = new TextView(context);
        tvBadge.setTextColor(Color.WHITE);
        tvBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvBadge.setGravity(Gravity.CENTER);
        // A minimum width equal to the 16dp height, with the 8dp corner radius, makes a one-digit
        // badge a circle; longer text widens it into a pill.
        tvBadge.setMinWidth(dp(16));
        tvBadge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setColor(Color.parseColor("#f4333c"));
        badgeBg.setCornerRadius(dp(8));
        tvBadge.setBackground(badgeBg);
        tvBadge.setVisibility(GONE);
        LayoutParams badgeLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With center-horizontal gravity the left margin shifts the badge, so its center sits 22dp
        // right of the cell's center, past the icon's right edge at 12dp.
        badgeLp.leftMargin = dp(22);
        badgeLp.topMargin = dp(4);
        addView(tvBadge, badgeLp);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabCell);
            // An id of 0 means the attribute is absent, so the image stays empty for code to fill.
            int icon = a.getResourceId(R.styleable.TabCell_tc_icon, 0);
            if (icon != 0) {
                ivIcon.setImageResource(icon);
            }
            int title = a.getResourceId(R.styleable.TabCell_tc_titleImage, 0);
            if (title != 0) {
                ivTitle.setImageResource(title);
            }
            a.recycle();
        }
    }

    /**
     * Scales by display density and truncates: at density 1.5, dp(3) gives 4.5 and becomes 4
     * pixels.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Shows the count on the badge; 0 or less hides it, more than 99 shows "99+". */
    public void setBadge(int count) {
        if (count <= 0) {
            tvBadge.setVisibility(GONE);
            return;
        }
        // For example 7 shows "7" and 100 shows "99+".
        tvBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        tvBadge.setVisibility(VISIBLE);
    }
}
