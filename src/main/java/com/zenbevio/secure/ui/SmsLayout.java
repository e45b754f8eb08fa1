/*
 * Builds the SMS check page inside a ScrollView: a hint line that starts empty, a framed row
 * holding the code input and the send button, and a confirm button below. Each view gets an IdRes
 * id, the row uses the same framed style as the card forms' rows, and the confirm button starts
 * disabled, leaving its enabling to other code.
 */
package com.zenbevio.secure.ui;

import android.content.Context;
import android.graphics.Color;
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
import com.zenbevio.secure.widget.InputSmsEditText;

/**
 * Page of the SMS check: where the code was sent, the code with its send button, and the confirm
 * button (enabled once 6 digits are typed).
 */
public class SmsLayout extends FrameLayout {
    public SmsLayout(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int margin = PayUtils.dpToPx(context, 16);
        ScrollView scroll = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin, margin, margin, margin);

        TextView hint = new TextView(context);
        hint.setId(IdRes.smsHint);
        hint.setTextColor(Color.parseColor("#666666"));
        content.addView(hint);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Same row style as the card forms: a shared background drawable that reflects the
        // children's states, with the input's own background removed so only the row's frame
        // shows.
        row.setBackground(PayUtils.getDrawable(context, 300102));
        row.setAddStatesFromChildren(true);
        InputSmsEditText sms = new InputSmsEditText(context);
        sms.setId(IdRes.smsInput);
        sms.setBackground(null);
        // The input takes all width left after the send button, which wraps its text at full row
        // height.
        row.addView(sms, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        Button send = new ButtonGray(context);
        send.setId(IdRes.sendSmsButton);
        send.setText(StringRes.resendSms);
        row.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 48));
        rowLp.topMargin = margin;
        content.addView(row, rowLp);

        Button confirm = new ButtonBright(context);
        confirm.setId(IdRes.confirmButton);
        confirm.setText(StringRes.NEXT_STEP);
        // Disabled at creation; nothing here enables it.
        confirm.setEnabled(false);
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 44));
        // Twice the usual margin separates the confirm button from the code row.
        buttonLp.topMargin = margin * 2;
        content.addView(confirm, buttonLp);

        scroll.addView(content);
        addView(scroll);
    }
}
