package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;

import com.zenbevio.secure.card.StringRes;
import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * The SMS code field of the pay dialogs: it tells its listener when the 6 digits are in.
 */
public class AuthCodeEditView extends InputSmsEditText {

    public interface AuthCodeCompleteListener {
        void onAuthCodeComplete();
    }

    private static final int CODE_LENGTH = 6;
    private AuthCodeCompleteListener completeListener;

    public AuthCodeEditView(Context context) {
        super(context);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH && completeListener != null) {
                    completeListener.onAuthCodeComplete();
                }
            }
        });
    }

    /** With the code fetched for the user the field only asks to check it. */
    public void setIsAutoGetAuthCode(boolean auto) {
        setHint(auto ? StringRes.smsCodeLabel : StringRes.smsCodeSixDigitHint);
    }

    public void setPayInfo(String cardInfo, String amount) {
        setHintInfo(cardInfo, amount);
    }

    /** "enable" spaces the digits out as separate cells. */
    public void setCellMode(String cellMode) {
        setLetterSpacing("enable".equals(cellMode) ? 0.5f : 0f);
    }

    public void setAuthCodeCompleteListener(AuthCodeCompleteListener listener) {
        this.completeListener = listener;
    }
}
