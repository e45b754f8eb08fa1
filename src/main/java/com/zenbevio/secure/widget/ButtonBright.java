/*
 * Builds a two-state background in code: a rounded grey fill while disabled and a rounded fill in
 * the "ll_stand_blue_color" resource otherwise.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.zenbevio.secure.util.PayUtils;

/**
 * The main button style: white text on the module's blue, grey while disabled.
 */
public class ButtonBright extends android.widget.Button {
    public ButtonBright(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        StateListDrawable bg = new StateListDrawable();
        // A StateListDrawable takes the first entry whose states match, and the empty set matches
        // every state, so the disabled entry must be added first.
        bg.addState(new int[]{-android.R.attr.state_enabled}, fill(context, 0xFFBBBBBB));
        bg.addState(new int[0], fill(context, PayUtils.getColor(context, "ll_stand_blue_color")));
        setBackground(bg);
    }

    /**
     * Each fill has 4dp corners, converted to pixels for this context.
     */
    private static GradientDrawable fill(Context context, int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(PayUtils.dpToPx(context, 4));
        return d;
    }
}
