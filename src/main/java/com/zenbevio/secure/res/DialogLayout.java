/*
 * Builds the bound-card pay dialog's body in code: a column holding the centered price text and,
 * below it, a 48dp clickable row. The row shows a fixed label, the chosen card's text and a ">"
 * arrow. Only the parts that change get ids; their text and the row's click handling come from the
 * code that looks them up.
 */
package com.zenbevio.secure.res;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.PayUtils;

/**
 * Body of the bound-card pay dialog (BankCardDialog): the amount and goods, and the row of the
 * chosen card, which opens the card chooser.
 */
public class DialogLayout extends FrameLayout {
    public DialogLayout(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int margin = PayUtils.dpToPx(context, 12);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin, 0, margin, 0);

        TextView price = new TextView(context);
        price.setId(IdRes.PRICE_TEXT);
        price.setGravity(Gravity.CENTER);
        price.setPadding(0, 0, 0, margin);
        content.addView(price);

        LinearLayout cardSelect = new LinearLayout(context);
        cardSelect.setId(IdRes.CARD_SELECT);
        cardSelect.setGravity(Gravity.CENTER_VERTICAL);
        cardSelect.setBackground(PayUtils.getDrawable(context, 300102));
        cardSelect.setPadding(margin, 0, margin, 0);
        // Clickable, so the row consumes taps even before a listener is attached.
        cardSelect.setClickable(true);
        TextView label = new TextView(context);
        label.setText(StringRes.CARD_LABEL);
        label.setTextColor(Color.parseColor("#666666"));
        // A fixed 72dp label width makes the card text start at the same x whatever the label's
        // length, and the card text then takes the remaining width through weight 1.
        cardSelect.addView(label, new LinearLayout.LayoutParams(PayUtils.dpToPx(context, 72),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView card = new TextView(context);
        card.setId(IdRes.CARD_TEXT);
        card.setTextColor(Color.parseColor("#333333"));
        cardSelect.addView(card, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView more = new TextView(context);
        more.setText(">");
        cardSelect.addView(more);
        content.addView(cardSelect, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 48)));

        addView(content);
    }
}
