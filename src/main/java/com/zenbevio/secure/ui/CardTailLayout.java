/*
 * Builds the ID check page: a scrollable column, padded 16dp, with a hint text, a 48dp framed row
 * for the ID tail, and the confirm button. The hint's text and the enabling of the button are left
 * to the code that finds them by their IdRes ids.
 */
package com.zenbevio.secure.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.InputEditText;

/**
 * Page of the ID check: which card the check is for, the last 4 characters of the ID number,
 * and the confirm button (enabled once 4 are typed).
 */
public class CardTailLayout extends FrameLayout {
    public CardTailLayout(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int margin = PayUtils.dpToPx(context, 16);
        ScrollView scroll = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin, margin, margin, margin);

        TextView hint = new TextView(context);
        hint.setId(IdRes.idTailHint);
        hint.setTextColor(Color.parseColor("#666666"));
        content.addView(hint);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackground(PayUtils.getDrawable(context, 300102));
        row.setAddStatesFromChildren(true);
        // The top margin equal to the column padding sets the row apart from the hint.
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 48));
        rowLp.topMargin = margin;
        TextView label = new TextView(context);
        label.setText(StringRes.ID_NO_LABEL);
        label.setPadding(margin, 0, 0, 0);
        row.addView(label, new LinearLayout.LayoutParams(PayUtils.getDimenPx(context, DimenRes.LABEL_WIDTH),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        InputEditText input = new InputEditText(context);
        input.setId(IdRes.idTailInput);
        input.setHint(StringRes.ID_TAIL_HINT);
        input.setBackground(null);
        // The filter stops input at 4 characters, so the field holds at most the four the page
        // asks for.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        content.addView(row, rowLp);

        Button confirm = new ButtonBright(context);
        // Same id as CardNumberLayout's confirm button, so one lookup finds the button on either
        // page.
        confirm.setId(IdRes.confirmButton);
        confirm.setText(StringRes.NEXT_STEP);
        // Starts disabled, and stays so until code outside this class enables it.
        confirm.setEnabled(false);
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 44));
        // Twice the margin, 32dp, above the button.
        buttonLp.topMargin = margin * 2;
        content.addView(confirm, buttonLp);

        scroll.addView(content);
        addView(scroll);
    }
}
