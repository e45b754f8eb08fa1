/*
 * Builds the body of the SMS confirm dialog in code as a vertical stack with 12 dp side padding.
 * From top to bottom it holds the amount text, the phone text, a 48 dp bordered code row with the
 * code input and a resend button, a right-aligned countdown row with a get-code button, a 44 dp
 * pay button and a notice text. The views that a controller fills in or toggles get ids from
 * IdRes; SmsSignLayout reuses this tree by hiding the amount and relabelling the pay button.
 */
package com.zenbevio.secure.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.ButtonGray;

/**
 * Body of the SMS confirm dialog of a payment (CardPayController): amount, where the code was
 * sent, the code, the resend button (or, when the code is fetched for the user, the countdown
 * row with its get-code button), the pay button and the agreement notice.
 */
public class SmsPayLayout extends FrameLayout {
    public SmsPayLayout(Context context) {
        super(context);
        // The height wraps the content, so the dialog is only as tall as the stack.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int margin = PayUtils.dpToPx(context, 12);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // There is no top or bottom padding, so the amount text sits at the top edge of the dialog
        // body.
        content.setPadding(margin, 0, margin, 0);

        TextView money = new TextView(context);
        money.setId(IdRes.MONEY_TEXT);
        money.setGravity(Gravity.CENTER);
        content.addView(money);

        TextView phone = new TextView(context);
        phone.setId(IdRes.PHONE_TEXT);
        phone.setTextColor(Color.parseColor("#666666"));
        phone.setPadding(0, margin / 2, 0, margin / 2);
        content.addView(phone);

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        codeRow.setBackground(PayUtils.getDrawable(context, 300102));
        // As in PayLayout, the bordered row takes its state from the focused code input, whose own
        // background is removed just below.
        codeRow.setAddStatesFromChildren(true);
        AuthCodeEditView code = new AuthCodeEditView(context);
        code.setId(IdRes.AUTH_CODE_EDIT);
        code.setBackground(null);
        codeRow.addView(code, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        Button resend = new ButtonGray(context);
        resend.setId(IdRes.RESEND_BUTTON);
        resend.setText(StringRes.RESEND_CODE);
        // Starts gone, so at first only the countdown row's button offers a new code; both buttons
        // start with the same resend text.
        resend.setVisibility(View.GONE);
        codeRow.addView(resend, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(codeRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 48)));

        LinearLayout countdown = new LinearLayout(context);
        countdown.setId(IdRes.COUNTDOWN_LAYOUT);
        // Gravity END pushes the get-code button to the trailing edge of the full-width row.
        countdown.setGravity(Gravity.END);
        Button getCode = new ButtonGray(context);
        getCode.setId(IdRes.GET_CODE_BUTTON);
        getCode.setText(StringRes.RESEND_CODE);
        countdown.addView(getCode);
        content.addView(countdown, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button pay = new ButtonBright(context);
        pay.setId(IdRes.PAY_BUTTON);
        pay.setText(StringRes.CONFIRM_PAY);
        LinearLayout.LayoutParams payLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 44));
        // The margin gap separates the pay button from the countdown row above it.
        payLp.topMargin = margin;
        content.addView(pay, payLp);

        TextView notice = new TextView(context);
        notice.setId(IdRes.NOTICE_TEXT);
        notice.setPadding(0, margin / 2, 0, 0);
        content.addView(notice);

        addView(content);
    }
}
