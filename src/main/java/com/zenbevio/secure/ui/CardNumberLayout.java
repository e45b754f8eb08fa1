/*
 * Builds the reserved-phone change page in code: a scrollable column, padded 16dp all around. It
 * holds the bank name and card text, a phone row, an SMS row with its send button, and the confirm
 * button. Both rows come from the row helper, which gives them the same framed look and spacing.
 * The send and confirm buttons start disabled, so the code that watches the inputs must enable
 * them.
 */
package com.zenbevio.secure.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.ButtonGray;
import com.zenbevio.secure.widget.InputEditText;
import com.zenbevio.secure.widget.InputSmsEditText;

/**
 * Page of the reserved phone change: the card (bank, type and tail), the new phone number, the
 * SMS code with its send button, and the confirm button.
 */
public class CardNumberLayout extends FrameLayout {
    public CardNumberLayout(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int margin = PayUtils.dpToPx(context, 16);
        // The scroll view lets the column scroll when it is taller than the space the page gets.
        ScrollView scroll = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin, margin, margin, margin);

        TextView bankName = new TextView(context);
        bankName.setId(IdRes.bankName);
        bankName.setTextColor(Color.parseColor("#333333"));
        bankName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        content.addView(bankName);
        TextView cardInfo = new TextView(context);
        cardInfo.setId(IdRes.cardInfo);
        cardInfo.setTextColor(Color.parseColor("#999999"));
        content.addView(cardInfo);

        InputEditText phone = new InputEditText(context);
        phone.setId(IdRes.phoneInput);
        phone.setHint(StringRes.PHONE_HINT);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        // The length filter drops any character that would make the text longer than 13, whether
        // typed or pasted.
        phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        // A null button leaves the phone row without a button, so the field takes all the width
        // after the label.
        content.addView(row(context, StringRes.PHONE_LABEL, phone, null, margin));

        InputSmsEditText sms = new InputSmsEditText(context);
        sms.setId(IdRes.smsInput);
        Button send = new ButtonGray(context);
        send.setId(IdRes.sendSmsButton);
        send.setText(StringRes.resendSms);
        send.setEnabled(false);
        content.addView(row(context, StringRes.SMS_LABEL, sms, send, margin));

        Button confirm = new ButtonBright(context);
        confirm.setId(IdRes.confirmButton);
        confirm.setText(StringRes.CONFIRM_TEXT);
        confirm.setEnabled(false);
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 44));
        // Twice the margin, 32dp, separates the button from the last row.
        buttonLp.topMargin = margin * 2;
        content.addView(confirm, buttonLp);

        scroll.addView(content);
        addView(scroll);
    }

    /**
     * Builds one 48dp framed row. The label's width is DimenRes.LABEL_WIDTH (90dp) passed through
     * PayUtils.getDimenPx, the input takes the remaining width through weight 1, and a given
     * button is added after it, shrinking the input. The row adopts its children's states and the
     * input loses its own background, so the frame follows the input's focus. Each row gets a top
     * margin equal to margin.
     */
    private static LinearLayout row(Context context, String labelText, TextView input, Button button, int margin) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackground(PayUtils.getDrawable(context, 300102));
        row.setAddStatesFromChildren(true);
        TextView label = new TextView(context);
        label.setText(labelText);
        label.setPadding(margin, 0, 0, 0);
        row.addView(label, new LinearLayout.LayoutParams(PayUtils.getDimenPx(context, DimenRes.LABEL_WIDTH),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        input.setBackground(null);
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (button != null) {
            row.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 48));
        lp.topMargin = margin;
        row.setLayoutParams(lp);
        return row;
    }
}
