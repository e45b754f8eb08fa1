/*
 * Reformats the text with PhoneFormatter.formatBankCard after each edit, then reports the edit to
 * the page given through setProxy. onTextChanged stores in keyKind whether the edit added ("i") or
 * removed ("d") characters, and afterTextChanged reads it, so the two callbacks share that field
 * and rely on being called in that order. Focus changes go to the page when it is itself a focus
 * listener. getContent strips the spaces the formatter inserts.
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
 * The card number field of the pay form: digits grouped in fours. Each change asks the page to
 * look the bank up again, records the keystroke for the risk data and refreshes the pay button;
 * leaving the field closes the field's risk record.
 */
public class BankCardNoEdit extends InputEditText {
    /**
     * Page that receives the field's events; null until setProxy is called, and every callback
     * checks it before use.
     */
    private BasePage proxy;
    private String keyKind = "i";

    public BankCardNoEdit(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The limit applies to the formatted text, so it counts the grouping spaces as well as the
        // digits.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        setHint(StringRes.cardNumberHint);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted, so a pure deletion gives "d" and a
                // replacement gives "i".
                keyKind = count > 0 ? "i" : "d";
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is detached while setText runs, otherwise setText would re-enter
                // afterTextChanged and format again; it is attached again below.
                removeTextChangedListener(this);
                // The cursor is passed in so the formatter can move it past any spaces it inserts.
                PhoneFormatter.FormattedText ft = new PhoneFormatter.FormattedText(s.toString(), getSelectionStart());
                PhoneFormatter.formatBankCard(ft);
                // Text is reset only when formatting changed it, so an already formatted edit
                // keeps the user's cursor where it is.
                if (!ft.text.equals(s.toString())) {
                    setText(ft.text);
                    // Clamping keeps setSelection within the text, since Android throws for an
                    // index beyond the length.
                    setSelection(Math.min(ft.cursor, ft.text.length()));
                }
                addTextChangedListener(this);
                if (proxy instanceof BankCardPayPage) {
                    BankCardPayPage page = (BankCardPayPage) proxy;
                    page.needRefresh = true;
                    page.recordInputTrace(keyKind, false);
                    page.refreshBankByCard();
                }
                // Any page, not only the card pay page, gets the button refresh with argument 1.
                if (proxy != null) {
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
                // Only losing focus adds the record; gaining focus is only forwarded.
                if (!hasFocus && proxy instanceof BankCardPayPage) {
                    ((BankCardPayPage) proxy).addFkRecord("card_no");
                }
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    /** The card number without spaces. */
    public String getContent() {
        return getText().toString().replace(" ", "");
    }
}
