/*
 * Builds the quick card sign page entirely in code, inside a vertical ScrollView with 12 dp
 * padding. Read-only values are label–value lines made by line() and value(), while inputs go into
 * bordered 48 dp rows made by row(), each with a label, an input that takes the remaining width,
 * and an optional trailing view. Views a controller must reach get ids from IdRes; both buttons
 * start disabled and are left for other code to enable.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.ButtonGray;
import com.zenbevio.secure.widget.CAPTCHAEdit;
import com.zenbevio.secure.widget.CVVEdit;
import com.zenbevio.secure.widget.HelpTextView;
import com.zenbevio.secure.widget.PhoneNumberEdit;
import com.zenbevio.secure.widget.PhoneStateImageView;
import com.zenbevio.secure.widget.ValidTimeTextView;

/**
 * Page of the quick card sign (CardPayScreen): the merchant and the order's card shown masked,
 * then the reserved phone, expiry, CVV2 and SMS code to type, the get-code ("next") and confirm
 * buttons, the agreement and the help link.
 */
public class PayLayout extends FrameLayout {
    /**
     * Pixel size of 12 dp, computed once. The half and third steps below use integer division,
     * e.g. at density 2 the margin is 24 px, a row's top margin is 12 px and a line's vertical
     * padding is 8 px.
     */
    private final int margin;

    public PayLayout(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        margin = PayUtils.dpToPx(context, 12);
        ScrollView scroll = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin, margin, margin, margin);

        // The merchant line gets its own id so the whole line can be hidden, which line() does not
        // allow because it sets no id.
        LinearLayout repayment = new LinearLayout(context);
        repayment.setId(IdRes.REPAYMENT_LAYOUT);
        repayment.addView(label(context, StringRes.MERCHANT_LABEL));
        repayment.addView(value(context, IdRes.TRADER_NAME));
        content.addView(repayment);

        content.addView(line(context, StringRes.NAME_LABEL, value(context, IdRes.ACCOUNT_NAME)));
        content.addView(line(context, StringRes.ID_NO_LABEL, value(context, IdRes.ID_NUMBER)));
        content.addView(line(context, StringRes.CARD_NO_LABEL, value(context, IdRes.BANK_CARD_NO)));
        // Added without a label, directly under the card number line.
        TextView cardType = value(context, IdRes.CARD_TYPE);
        content.addView(cardType);

        PhoneNumberEdit phone = new PhoneNumberEdit(context);
        phone.setId(IdRes.PHONE_EDIT);
        PhoneStateImageView phoneState = new PhoneStateImageView(context);
        phoneState.setId(IdRes.PHONE_STATE_IMAGE);
        // Id 0 tells row() to leave the row without an id; only the inner phone edit and its state
        // image get ids.
        content.addView(row(context, 0, StringRes.PHONE_LABEL, phone, phoneState));

        ValidTimeTextView validTime = new ValidTimeTextView(context);
        validTime.setId(IdRes.VALID_TIME);
        content.addView(row(context, IdRes.EXPIRY_LAYOUT, StringRes.EXPIRY_LABEL, validTime, null));

        CVVEdit cvv = new CVVEdit(context);
        cvv.setId(IdRes.CVV_EDIT);
        content.addView(row(context, IdRes.CVV_LAYOUT, StringRes.CVV2_LABEL, cvv, null));

        CAPTCHAEdit captcha = new CAPTCHAEdit(context);
        captcha.setId(IdRes.CAPTCHA_EDIT);
        Button next = new ButtonGray(context);
        next.setId(IdRes.NEXT_BUTTON);
        next.setText(StringRes.COUNTDOWN_DONE);
        // Starts disabled, showing the countdown-finished text, until other code enables it.
        next.setEnabled(false);
        content.addView(row(context, 0, StringRes.SMS_LABEL, captcha, next));

        Button confirm = new ButtonBright(context);
        // This bright confirm button carries SEND_CODE_BUTTON and shows the bind text; it also
        // starts disabled.
        confirm.setId(IdRes.SEND_CODE_BUTTON);
        confirm.setText(StringRes.CONFIRM_BIND);
        confirm.setEnabled(false);
        LinearLayout.LayoutParams confirmLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 44));
        confirmLp.topMargin = margin;
        content.addView(confirm, confirmLp);

        TextView agreement = new TextView(context);
        agreement.setId(IdRes.AGREEMENT_LINK);
        agreement.setPadding(0, margin, 0, 0);
        content.addView(agreement);

        HelpTextView help = new HelpTextView(context);
        help.setId(IdRes.HELP_TEXT);
        content.addView(help);

        scroll.addView(content);
        addView(scroll);
    }

    private TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.parseColor("#666666"));
        // A minimum width of 90 dp keeps the values of the stacked lines lined up in one column.
        label.setMinWidth(PayUtils.dpToPx(context, 90));
        return label;
    }

    /**
     * Static because it uses no instance state; only the id and the value colour are set, so the
     * text stays empty until filled.
     */
    private static TextView value(Context context, int id) {
        TextView value = new TextView(context);
        value.setId(id);
        value.setTextColor(Color.parseColor("#333333"));
        return value;
    }

    private LinearLayout line(Context context, String labelText, TextView value) {
        LinearLayout line = new LinearLayout(context);
        line.setPadding(0, margin / 3, 0, margin / 3);
        line.addView(label(context, labelText));
        line.addView(value);
        return line;
    }

    /**
     * An id of 0 means the row gets no id, since 0 is never one of the IdRes constants.
     */
    private LinearLayout row(Context context, int id, String labelText, View input, View trailing) {
        LinearLayout row = new LinearLayout(context);
        if (id != 0) {
            row.setId(id);
        }
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackground(PayUtils.getDrawable(context, 300102));
        // Makes the row's background take on the focus and press state of its children, so the
        // border reacts when the inner input is focused.
        row.setAddStatesFromChildren(true);
        TextView label = label(context, labelText);
        label.setPadding(margin, 0, 0, 0);
        row.addView(label);
        // The input's own background is removed so only the row's bordered background shows.
        input.setBackground(null);
        // Width 0 with weight 1 lets the input fill whatever space the label and trailing view
        // leave.
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // A null trailing view leaves just the label and input, as for the expiry and CVV2 rows.
        if (trailing != null) {
            row.addView(trailing, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 48));
        lp.topMargin = margin / 2;
        row.setLayoutParams(lp);
        return row;
    }
}
