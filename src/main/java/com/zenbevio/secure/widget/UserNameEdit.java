/*
 * Cardholder-name input that, unlike the phone field, keeps the text as typed and only notifies
 * the page set by setProxy. Each edit records an insert or a delete and refreshes the button, and
 * losing focus reports the field under its key.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.zenbevio.secure.card.StringRes;
import com.zenbevio.secure.pay.BankCardPayPage;
import com.zenbevio.secure.pay.BasePage;
import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * The cardholder name field. A change is recorded for the risk data unless the page filled it in
 * itself, and refreshes the pay button.
 */
public class UserNameEdit extends InputEditText {
    private BasePage proxy;
    private String keyKind = "i";

    public UserNameEdit(Context context) {
        super(context);
        setHint(StringRes.cardholderNameHint);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyKind = count > 0 ? "i" : "d";
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The second argument is true here and false in the phone field; what it means is
                // decided by the page.
                if (proxy instanceof BankCardPayPage) {
                    ((BankCardPayPage) proxy).recordInputTrace(keyKind, true);
                }
                if (proxy != null) {
                    proxy.requestButtonUpdate(1);
                }
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes reach the page only when it implements the listener itself; losing
                // focus also logs the acct_name key.
                if (proxy instanceof OnFocusChangeListener) {
                    ((OnFocusChangeListener) proxy).onFocusChange(v, hasFocus);
                }
                if (!hasFocus && proxy instanceof BankCardPayPage) {
                    ((BankCardPayPage) proxy).addFkRecord("acct_name");
                }
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    public String getContent() {
        // Trimmed, so a name of only spaces reads as empty.
        return getText().toString().trim();
    }
}
