/*
 * Works the same as the parent SMS code layout but inflates a different layout resource, which
 * needs views with the btnCaptcha and captcha ids for binding to succeed.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.soltedor.hmnew.R;

public class CaptchaCodeStyle1Layout extends CaptchaCodeLayout {

    public CaptchaCodeStyle1Layout(Context context) {
        super(context);
    }

    public CaptchaCodeStyle1Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptchaCodeStyle1Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.captcha_code_style_1;
    }
}
