package com.zenbevio.secure.util;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * Focus helpers for the input forms.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Moves the focus to the view; an edit field gets its cursor at the end of its text.
     */
    public static void requestFocus(View view) {
        if (view == null) {
            return;
        }
        if (!view.isFocusable()) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
        }
        view.requestFocus();
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            edit.setSelection(edit.getText().length());
        }
    }

    /**
     * Moves the focus to the view and gives it a short sideways shake to draw the eye there.
     */
    public static void shake(View view) {
        if (view == null) {
            return;
        }
        requestFocus(view);
        TranslateAnimation shake = new TranslateAnimation(0, 8, 0, 0);
        shake.setDuration(300);
        shake.setInterpolator(new CycleInterpolator(3));
        view.startAnimation(shake);
    }
}
