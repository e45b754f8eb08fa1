/*
 * Uses a single rounded background of light grey with a grey border, the same in every state.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.zenbevio.secure.util.PayUtils;

/**
 * The secondary button style: dark text on light grey.
 */
public class ButtonGray extends android.widget.Button {
    public ButtonGray(Context context) {
        super(context);
        setTextColor(Color.parseColor("#333333"));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFEEEEEE);
        // The border is kept at least one pixel wide even where 1dp converts to 0.
        bg.setStroke(Math.max(1, PayUtils.dpToPx(context, 1)), 0xFFCCCCCC);
        bg.setCornerRadius(PayUtils.dpToPx(context, 4));
        setBackground(bg);
    }
}
