/*
 * Keeps a masked three-digit numeric input in step with the page through setProxy. keyKind is
 * written in onTextChanged and read in afterTextChanged; afterTextChanged records the edit on a
 * BankCardPayPage, passes the text to onCvvChanged and asks for button update 1. Losing focus adds
 * a "cvv2" record. getCvv and getContent return the same trimmed text.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.zenbevio.secure.card.StringRes;
import com.zenbevio.secure.pay.BankCardPayPage;
import com.zenbevio.secure.pay.BasePage;
import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * The CVV2 field (3 digits, masked). Each change goes to the page's onCvvChanged (3 digits move
 * on to the expiry or the phone) and refreshes the pay button.
 */
public class CVVEdit extends InputEditText {
    private BasePage proxy;
    private String keyKind = "i";

    public CVVEdit(Context context) {
        super(context);
        setHint(StringRes.cvv2Hint);
        // The filter drops characters past the third, so onCvvChanged never sees more than three.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Masking changes only what is drawn; getText and getCvv still read the real digits.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted, so a deletion gives "d".
                keyKind = count > 0 ? "i" : "d";
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (proxy instanceof BankCardPayPage) {
                    ((BankCardPayPage) proxy).recordInputTrace(keyKind, false);
                }
                if (proxy != null) {
                    // The page gets the new text before the button refresh is requested.
                    proxy.onCvvChanged(s);
                    proxy.requestButtonUpdate(1);
                }
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (proxy instanceof OnFocusChangeListener) {
                    ((OnFocusChangeListener) proxy).onFocusChange(v, hasFocus);
                }
                // The record is added only when focus leaves the field.
                if (!hasFocus && proxy instanceof BankCardPayPage) {
                    ((BankCardPayPage) proxy).addFkRecord("cvv2");
                }
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    public String getCvv() {
        // trim removes only leading and trailing whitespace, unlike the other fields which remove
        // every space.
        return getText().toString().trim();
    }

    public String getContent() {
        return getCvv();
    }
}
