/*
 * Phone-number input that regroups the digits with spaces on each edit, then reports the change to
 * the page set through setProxy. The watcher notes whether the last edit inserted or deleted,
 * reformats the text, and only then notifies the page, so the page sees the grouped text; getPhone
 * strips the spaces again to give the bare number.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import com.zenbevio.secure.card.StringRes;
import com.zenbevio.secure.pay.BankCardPayPage;
import com.zenbevio.secure.pay.BasePage;
import com.zenbevio.secure.util.PhoneFormatter;
import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * The reserved phone field, shown 3-4-4 ("138 0013 8000"). Each change goes to the page's
 * onPhoneNumberChanged (13 characters move on) and refreshes the pay button.
 */
public class PhoneNumberEdit extends InputEditText {
    /**
     * Null until setProxy is called; every callback checks for that and then does nothing.
     */
    private BasePage proxy;
    private String keyKind = "i";

    public PhoneNumberEdit(Context context) {
        super(context);
        setHint(StringRes.reservedPhoneHint);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 13 allows eleven digits plus the two group spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count above 0 means characters were inserted; a pure deletion has a count of
                // 0.
                keyKind = count > 0 ? "i" : "d";
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removed while reformatting so that setText below does not re-enter this watcher
                // and loop.
                removeTextChangedListener(this);
                PhoneFormatter.FormattedText ft = new PhoneFormatter.FormattedText(s.toString(), getSelectionStart());
                PhoneFormatter.formatGroup(ft);
                if (!ft.text.equals(s.toString())) {
                    setText(ft.text);
                    // Math.min keeps the cursor inside the new text in case the formatter's cursor
                    // points past its end.
                    setSelection(Math.min(ft.cursor, getText().length()));
                }
                addTextChangedListener(this);
                if (proxy instanceof BankCardPayPage) {
                    ((BankCardPayPage) proxy).recordInputTrace(keyKind, false);
                }
                if (proxy != null) {
                    proxy.onPhoneNumberChanged(getText());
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
                    ((BankCardPayPage) proxy).addFkRecord("bind_mob");
                }
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    /** The phone number without spaces. */
    public String getPhone() {
        return getText().toString().replace(" ", "");
    }

    public String getContent() {
        return getPhone();
    }
}
