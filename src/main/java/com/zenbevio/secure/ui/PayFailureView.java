/*
 * Builds the failed-payment page as a centred column inside the frame: a message that starts with
 * the generic failure text at 18 sp, a grey tip, a link-colored hotline line and a row of two
 * equal buttons. Every part is created visible with an IdRes id, so choosing what to show, and
 * filling the tip, falls to the code that shows the page.
 */
package com.zenbevio.secure.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.ButtonGray;

/**
 * Page of a failed payment: the server's message, a tip, the call-the-hotline link and the two
 * buttons (pay again, leave with the failure). The page shows the ones the failure code asks for.
 */
public class PayFailureView extends FrameLayout {
    public PayFailureView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int margin = PayUtils.dpToPx(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // Double top padding pushes the message lower than the other edges.
        content.setPadding(margin, margin * 2, margin, margin);

        TextView message = new TextView(context);
        message.setId(IdRes.RESULT_MESSAGE);
        message.setText(StringRes.TRADE_FAILED);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        message.setTextColor(Color.parseColor("#333333"));
        message.setGravity(Gravity.CENTER);
        content.addView(message);

        TextView tip = new TextView(context);
        tip.setId(IdRes.RESULT_TIP);
        tip.setTextColor(Color.parseColor("#999999"));
        tip.setGravity(Gravity.CENTER);
        // This padding only matters once a compound drawable is set on the tip elsewhere; it keeps
        // that icon 6 dp from the text.
        tip.setCompoundDrawablePadding(PayUtils.dpToPx(context, 6));
        tip.setPadding(0, margin, 0, margin);
        content.addView(tip);

        TextView call = new TextView(context);
        call.setId(IdRes.CALL_VIEW);
        call.setText(StringRes.CALL_HOTLINE);
        call.setTextColor(PayUtils.getColor(context, "ll_stand_blue_color"));
        call.setPadding(0, 0, 0, margin);
        content.addView(call);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button left = new ButtonGray(context);
        left.setId(IdRes.LEFT_BUTTON);
        left.setText(StringRes.PAY_AGAIN);
        Button right = new ButtonBright(context);
        right.setId(IdRes.RIGHT_BUTTON);
        right.setText(StringRes.BACK);
        int gap = PayUtils.dpToPx(context, 6);
        // Both buttons have width 0 and weight 1, so they split the row evenly. With gap 18 px
        // each outer edge gets 18 px and the space between them 36 px.
        LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(0, PayUtils.dpToPx(context, 44), 1);
        leftLp.setMargins(gap, 0, gap, 0);
        LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(0, PayUtils.dpToPx(context, 44), 1);
        rightLp.setMargins(gap, 0, gap, 0);
        buttons.addView(left, leftLp);
        buttons.addView(right, rightLp);
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(content);
    }
}
