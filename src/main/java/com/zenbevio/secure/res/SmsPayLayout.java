/*
 * Builds the one-card SMS dialog's body in code: a column padded 12dp at the sides, with the phone
 * hint above a 48dp code row. In that row the code field takes the width left beside the send
 * button. The ids match those of CardPayLayout, so code that finds the hint, field or button by id
 * can serve both bodies.
 */
package com.zenbevio.secure.res;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.widget.ButtonGray;
import com.zenbevio.secure.widget.InputSmsEditText;

/**
 * Body of the SMS dialog of one card (SmsPayView): where the code was sent and the code with its
 * send button.
 */
public class SmsPayLayout extends FrameLayout {
    public SmsPayLayout(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int margin = PayUtils.dpToPx(context, 12);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin, 0, margin, 0);

        TextView phoneHint = new TextView(context);
        phoneHint.setId(IdRes.PHONE_HINT_TEXT);
        phoneHint.setTextColor(Color.parseColor("#666666"));
        phoneHint.setPadding(0, 0, 0, margin / 2);
        // Unlike in CardPayLayout, the hint is visible from the start and sits half a margin above
        // the code row.
        content.addView(phoneHint);

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        codeRow.setBackground(PayUtils.getDrawable(context, 300102));
        // The row takes its children's states, so its background follows the field's focus. The
        // field's own background is cleared to leave only the row's frame.
        codeRow.setAddStatesFromChildren(true);
        InputSmsEditText code = new InputSmsEditText(context);
        code.setId(IdRes.AUTH_CODE_EDIT);
        code.setBackground(null);
        codeRow.addView(code, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        Button send = new ButtonGray(context);
        send.setId(IdRes.SEND_CODE_BUTTON);
        send.setText(StringRes.GET_CODE_TEXT);
        // Visible from the start, so the field only gets the width the button leaves.
        codeRow.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(codeRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 48)));

        addView(content);
    }
}
