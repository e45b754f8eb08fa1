/*
 * Builds the white gesture-password page as a horizontally centred column: a small LockIndicator,
 * a title, a fixed-size LockPatternView and a link-colored "forgot" text, each with an IdRes id.
 * The title is created without text, so its prompt has to be set by whoever shows the page.
 */
package com.zenbevio.secure.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.widget.LockIndicator;
import com.zenbevio.secure.widget.LockPatternView;

/**
 * Page of the gesture password: the small indicator of the first drawing, the prompt, the
 * pattern grid and the "forgot" link.
 */
public class PatternLayout extends FrameLayout {
    public PatternLayout(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        // One spacing value serves as page padding and as the gaps above and below the title and
        // above the link.
        int margin = PayUtils.dpToPx(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(margin, margin, margin, margin);

        LockIndicator indicator = new LockIndicator(context);
        indicator.setId(IdRes.patternIndicator);
        // Fixed squares rather than match_parent: the indicator stays small, and the 280 dp grid
        // keeps its size whatever the screen width.
        int small = PayUtils.dpToPx(context, 48);
        content.addView(indicator, new LinearLayout.LayoutParams(small, small));

        TextView title = new TextView(context);
        title.setId(IdRes.patternTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, margin, 0, margin);
        content.addView(title);

        LockPatternView pattern = new LockPatternView(context);
        pattern.setId(IdRes.patternView);
        int side = PayUtils.dpToPx(context, 280);
        content.addView(pattern, new LinearLayout.LayoutParams(side, side));

        TextView forget = new TextView(context);
        forget.setId(IdRes.forgetPattern);
        // Shown in the named blue link color, which sets it apart from the dark title.
        forget.setText(StringRes.FORGET_PATTERN);
        forget.setTextColor(PayUtils.getColor(context, "ll_stand_blue_color"));
        forget.setPadding(0, margin, 0, 0);
        content.addView(forget);

        addView(content);
    }
}
