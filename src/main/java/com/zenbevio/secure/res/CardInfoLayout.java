/*
 * Builds in code a scrollable vertical form: a centered card-info text, then four labelled rows
 * whose inputs limit the ID number to 18 characters, the phone to 11 and the CVV2 to 3 masked
 * digits, plus a focusable expiry text. Each view gets an id from IdRes so the dialog can look it
 * up and toggle row visibility. row() gives every row the same shape: a fixed 80dp label, an input
 * filling the rest, a 48dp height and a hidden start.
 */
package com.zenbevio.secure.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.widget.InputEditText;

/**
 * Body of the extra card details dialog (CardInputDialog): which card, then the ID number, reserved
 * phone, CVV2 and expiry rows. Every row starts GONE; the dialog shows the ones the server asked
 * for.
 */
public class CardInfoLayout extends FrameLayout {
    public CardInfoLayout(Context context) {
        super(context);
        // Height wraps content, so the layout grows only with the rows the dialog makes visible.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // This 12dp value sets the side and bottom padding, the label's left padding and, halved,
        // the 6dp gap above each row.
        int margin = PayUtils.dpToPx(context, 12);
        ScrollView scroll = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin, 0, margin, margin);

        TextView cardInfo = new TextView(context);
        cardInfo.setId(IdRes.cardInfoText);
        cardInfo.setTextColor(Color.parseColor("#333333"));
        cardInfo.setGravity(Gravity.CENTER_HORIZONTAL);
        content.addView(cardInfo);

        InputEditText idCard = new InputEditText(context);
        idCard.setId(IdRes.idCardInput);
        idCard.setHint(StringRes.idCardEmptyHint);
        idCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        content.addView(row(context, IdRes.idCardRow, StringRes.ID_LABEL, idCard, margin));

        InputEditText phone = new InputEditText(context);
        phone.setId(IdRes.phoneInput);
        phone.setHint(StringRes.phoneEmptyHint);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        content.addView(row(context, IdRes.phoneRow, StringRes.PHONE_LABEL, phone, margin));

        InputEditText cvv = new InputEditText(context);
        cvv.setId(IdRes.cvvInput);
        cvv.setHint(StringRes.cvvEmptyHint);
        cvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        cvv.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Digits are masked on screen as they are typed, like a password.
        cvv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        content.addView(row(context, IdRes.cvvRow, StringRes.CVV2_LABEL, cvv, margin));

        TextView expiry = new TextView(context);
        expiry.setId(IdRes.expiryText);
        expiry.setTextColor(PayUtils.getColor(context, "ll_stand_blue_color"));
        expiry.setGravity(Gravity.CENTER_VERTICAL);
        // This is a plain TextView, not an editor; making it focusable in touch mode lets a tap
        // give it focus, which its row's background then reflects.
        expiry.setFocusable(true);
        expiry.setFocusableInTouchMode(true);
        content.addView(row(context, IdRes.expiryRow, StringRes.EXPIRY_LABEL, expiry, margin));

        scroll.addView(content);
        addView(scroll);
    }

    private static LinearLayout row(Context context, int id, String labelText, TextView input, int margin) {
        LinearLayout row = new LinearLayout(context);
        row.setId(id);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackground(PayUtils.getDrawable(context, 300102));
        // The row's background takes on the pressed and focused states of its children, so the row
        // highlights when its input has focus.
        row.setAddStatesFromChildren(true);
        row.setVisibility(View.GONE);
        TextView label = new TextView(context);
        label.setText(labelText);
        label.setTextColor(Color.parseColor("#666666"));
        label.setPadding(margin, 0, 0, 0);
        row.addView(label, new LinearLayout.LayoutParams(PayUtils.dpToPx(context, 80),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The input's own background is removed so only the row's background shows.
        input.setBackground(null);
        // Width 0 with weight 1 makes the input take all the width left after the 80dp label.
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 48));
        lp.topMargin = margin / 2;
        row.setLayoutParams(lp);
        return row;
    }
}
