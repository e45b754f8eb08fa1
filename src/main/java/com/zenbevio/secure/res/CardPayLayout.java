/*
 * Builds the SMS code pay dialog's body in code, without XML: a vertical column padded 12dp at the
 * sides. From top to bottom it stacks the amount, the card row, the code row, a button row, the
 * phone hint, the confirm button and the agreement text. The constructor only creates and arranges
 * the views and gives them ids from IdRes. Texts, listeners and later visibility changes are left
 * to whoever finds the views by those ids after construction.
 */
package com.zenbevio.secure.res;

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
 * Body of the SMS code pay dialog (CardPayView): amount, the chosen card (tap to switch), the
 * code with its send button (or, when the code is fetched for the user, the button row with the
 * get-code button), where the code was sent, the confirm button and the agreement.
 */
public class CardPayLayout extends FrameLayout {
    public CardPayLayout(Context context) {
        super(context);
        // Full width but only as tall as the content, so the dialog holding this body sizes to it.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int margin = PayUtils.dpToPx(context, 12);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin, 0, margin, 0);

        TextView amount = new TextView(context);
        amount.setId(IdRes.AMOUNT_TEXT);
        amount.setGravity(Gravity.CENTER);
        content.addView(amount);

        LinearLayout cardSwitch = new LinearLayout(context);
        cardSwitch.setId(IdRes.CARD_SWITCH);
        cardSwitch.setGravity(Gravity.CENTER_VERTICAL);
        cardSwitch.setClickable(true);
        cardSwitch.setPadding(0, margin, 0, margin);
        TextView cardInfo = new TextView(context);
        cardInfo.setId(IdRes.CARD_INFO_TEXT);
        cardInfo.setTextColor(Color.parseColor("#333333"));
        // Zero width with weight 1 gives the card text all the space the ">" arrow does not use,
        // so the arrow stays at the right end however long the text is.
        cardSwitch.addView(cardInfo, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView more = new TextView(context);
        more.setText(">");
        cardSwitch.addView(more);
        content.addView(cardSwitch);

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        codeRow.setBackground(PayUtils.getDrawable(context, 300102));
        // The row adopts the drawable states of its children, so its background follows the code
        // field's focus. The field's own background is removed just below, so only the row's frame
        // is drawn.
        codeRow.setAddStatesFromChildren(true);
        AuthCodeEditView code = new AuthCodeEditView(context);
        code.setId(IdRes.AUTH_CODE_EDIT);
        code.setBackground(null);
        codeRow.addView(code, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        Button send = new ButtonGray(context);
        send.setId(IdRes.SEND_CODE_BUTTON);
        send.setText(StringRes.GET_CODE_TEXT);
        // Hidden at first, so the code field fills the whole 48dp row. Once shown, the button
        // takes its width and the field keeps the rest; for example, a 300px row with a 100px
        // button leaves the field 200px. The get-code button in the row below carries the same
        // text, and which of the two is visible is decided outside this class.
        send.setVisibility(View.GONE);
        codeRow.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(codeRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 48)));

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setId(IdRes.BUTTON_LAYOUT);
        buttonRow.setGravity(Gravity.END);
        Button getCode = new ButtonGray(context);
        getCode.setId(IdRes.GET_CODE_BUTTON);
        getCode.setText(StringRes.GET_CODE_TEXT);
        buttonRow.addView(getCode);
        content.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView phoneHint = new TextView(context);
        phoneHint.setId(IdRes.PHONE_HINT_TEXT);
        phoneHint.setTextColor(Color.parseColor("#999999"));
        phoneHint.setVisibility(View.GONE);
        content.addView(phoneHint);

        Button confirm = new ButtonBright(context);
        confirm.setId(IdRes.CONFIRM_BUTTON);
        confirm.setText(StringRes.PAY_BUTTON);
        // Starts disabled, and stays so until code outside this class enables it.
        confirm.setEnabled(false);
        LinearLayout.LayoutParams confirmLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 44));
        confirmLp.topMargin = margin;
        content.addView(confirm, confirmLp);

        TextView agreement = new TextView(context);
        agreement.setId(IdRes.AGREEMENT_TEXT);
        // Integer half of the side margin, so an odd pixel value rounds down: a 25px margin gives
        // 12px of space above the agreement.
        agreement.setPadding(0, margin / 2, 0, 0);
        content.addView(agreement);

        addView(content);
    }
}
