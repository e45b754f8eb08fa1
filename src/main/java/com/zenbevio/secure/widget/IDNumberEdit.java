/*
 * Shares keyKind between onTextChanged and afterTextChanged as the other card fields do. After
 * each edit it passes true to recordInputTrace, where the card number and CVV fields pass false.
 * Only while the field has focus does it parse the text with IdCardParser and give the result to
 * onIdNumberInput, so text set without focus skips that step. Losing focus adds an "id_no" record.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;

import com.zenbevio.secure.card.StringRes;
import com.zenbevio.secure.pay.BankCardPayPage;
import com.zenbevio.secure.pay.BasePage;
import com.zenbevio.secure.util.IdCardParser;
import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * The ID number field. Each change hands the number to the page (18 characters move the focus
 * on), is recorded for the risk data unless the page filled it in, and refreshes the pay button.
 */
public class IDNumberEdit extends InputEditText {
    /**
     * Page that receives the field's events; null until setProxy is called.
     */
    private BasePage proxy;
    private String keyKind = "i";

    public IDNumberEdit(Context context) {
        super(context);
        setHint(StringRes.idCardHint);
        // The filter caps the text at 18 characters; no input type is set, so letters can be typed
        // as well as digits.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted, so a deletion gives "d".
                keyKind = count > 0 ? "i" : "d";
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (proxy instanceof BankCardPayPage) {
                    BankCardPayPage page = (BankCardPayPage) proxy;
                    page.recordInputTrace(keyKind, true);
                    // Text set while another view holds focus is not parsed, so filling the field
                    // from code does not trigger the page's ID handling.
                    if (hasFocus()) {
                        page.onIdNumberInput(IdCardParser.parse(s));
                    }
                }
                if (proxy != null) {
                    // The button refresh is requested whether or not the number was parsed.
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
                if (!hasFocus && proxy instanceof BankCardPayPage) {
                    ((BankCardPayPage) proxy).addFkRecord("id_no");
                }
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    public String getContent() {
        // All spaces are removed, not only those at the ends.
        return getText().toString().replace(" ", "");
    }
}
