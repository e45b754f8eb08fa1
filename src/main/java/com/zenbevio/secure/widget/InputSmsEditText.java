package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;

import com.zenbevio.secure.card.StringRes;
import com.zenbevio.secure.util.PayUtils;

/**
 * The input of an SMS code (6 digits).
 */
public class InputSmsEditText extends InputEditText {
    public InputSmsEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        setHint(StringRes.smsCodeSixDigitHint);
    }

    /**
     * Tells which payment the code is for: the card and the amount are read out with the field.
     */
    public void setHintInfo(String cardInfo, String amount) {
        StringBuilder sb = new StringBuilder();
        if (!PayUtils.isEmpty(cardInfo)) {
            sb.append(cardInfo);
        }
        if (!PayUtils.isEmpty(amount)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(amount).append(StringRes.yuan);
        }
        setContentDescription(sb.toString());
    }
}
