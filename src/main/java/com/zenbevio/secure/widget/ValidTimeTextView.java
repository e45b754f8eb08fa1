package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.pay.BasePage;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * The card expiry, shown as "08月/2027年" and picked, not typed: a tap asks the page for the
 * year-month picker; a newly picked date moves the focus on and refreshes the pay button.
 */
public class ValidTimeTextView extends TextView {
    private BasePage proxy;
    private boolean hasDate = false;

    public ValidTimeTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(PayUtils.getColor(context, "ll_stand_blue_color"));
        setBackgroundColor(Color.TRANSPARENT);
        setFocusable(true);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (proxy != null) {
                    proxy.showValidTimeDialog();
                }
            }
        });
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The page sets the current month first; only a date picked after that moves on.
                if (!hasDate) {
                    hasDate = true;
                    return;
                }
                if (proxy != null) {
                    proxy.focusAfterValidTime();
                    proxy.requestButtonUpdate(1);
                }
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    /** The expiry as shown. */
    public String getValidTime() {
        return getText().toString().trim();
    }
}
