/*
 * Applies the shared look once, in the constructor: one line, vertically centred, dark text, light
 * grey hint and 15sp; subclasses add their input type, filters and listeners after calling super.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

/**
 * The plain single-line input of the module's forms.
 */
public class InputEditText extends EditText {
    public InputEditText(Context context) {
        super(context);
        setSingleLine();
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(Color.parseColor("#333333"));
        setHintTextColor(Color.parseColor("#BBBBBB"));
        // SP units make the size follow the user's font-scale setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }
}
