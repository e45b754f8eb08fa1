/*
 * Adds the page hooks of the card fields to the six-digit SMS input: keyKind is set in
 * onTextChanged and read in afterTextChanged, edits go to recordInputTrace when the page is a
 * BankCardPayPage, and losing focus adds a "verify_code" record. setPayInfo only hands its
 * arguments to setHintInfo, so they change the content description, not the shown text. getCaptcha
 * and getContent return the same value.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.zenbevio.secure.pay.BankCardPayPage;
import com.zenbevio.secure.pay.BasePage;
import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * The SMS code field of the card forms. Each change refreshes the confirm button (message 2).
 */
public class CAPTCHAEdit extends InputSmsEditText {
    /**
     * Page that receives the field's events; null until setProxy is called.
     */
    private BasePage proxy;
    /**
     * Kind of the last edit, written in onTextChanged and read in afterTextChanged.
     */
    private String keyKind = "i";

    public CAPTCHAEdit(Context context) {
        super(context);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A deletion inserts nothing (count 0) and is recorded as "d".
                keyKind = count > 0 ? "i" : "d";
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (proxy instanceof BankCardPayPage) {
                    ((BankCardPayPage) proxy).recordInputTrace(keyKind, false);
                }
                if (proxy != null) {
                    // This field asks for button update 2, where the card number, CVV and ID
                    // fields ask for 1.
                    proxy.requestButtonUpdate(2);
                }
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes are forwarded only when the page itself listens for them.
                if (proxy instanceof OnFocusChangeListener) {
                    ((OnFocusChangeListener) proxy).onFocusChange(v, hasFocus);
                }
                if (!hasFocus && proxy instanceof BankCardPayPage) {
                    ((BankCardPayPage) proxy).addFkRecord("verify_code");
                }
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    /** The card tail and the amount the code is for. */
    public void setPayInfo(String cardTail, String amount) {
        setHintInfo(cardTail, amount);
    }

    public String getCaptcha() {
        // Spaces are removed, so pasted codes with separators still give the bare digits.
        return getText().toString().replace(" ", "");
    }

    public String getContent() {
        return getCaptcha();
    }
}
