/*
 * Builds the year-month picker's body: a horizontal row, padded 12dp on every side, of two equal
 * columns. Each column stacks a "+" button, the value text and a "-" button under the ids it is
 * given. The code that changes the month and year on taps finds every part through IdRes.
 */
package com.zenbevio.secure.res;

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
import com.zenbevio.secure.widget.ButtonGray;

/**
 * Body of the year-month picker: the month and the year, each between its back and forward
 * buttons.
 */
public class YearMonthLayout extends FrameLayout {
    public YearMonthLayout(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        int margin = PayUtils.dpToPx(context, 12);
        content.setPadding(margin, margin, margin, margin);
        // Added in this order, so the month column sits left of the year column.
        content.addView(column(context, IdRes.previousMonthButton, IdRes.monthText, IdRes.nextMonthButton));
        content.addView(column(context, IdRes.previousYearButton, IdRes.yearText, IdRes.nextYearButton));
        addView(content);
    }

    /**
     * Puts the button with nextId ("+") above the text and the one with previousId ("-") below it.
     * The zero width with weight 1 set at the end makes the two columns split the row equally; for
     * example, 600px left after padding gives each column 300px.
     */
    private static LinearLayout column(Context context, int previousId, int textId, int nextId) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        Button next = new ButtonGray(context);
        next.setId(nextId);
        next.setText("+");
        column.addView(next);
        TextView text = new TextView(context);
        text.setId(textId);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTextColor(Color.parseColor("#333333"));
        text.setGravity(Gravity.CENTER);
        // 10dp of space on every side of the 20sp value keeps it apart from both buttons.
        int pad = PayUtils.dpToPx(context, 10);
        text.setPadding(pad, pad, pad, pad);
        column.addView(text);
        Button previous = new ButtonGray(context);
        previous.setId(previousId);
        previous.setText("-");
        column.addView(previous);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        column.setLayoutParams(lp);
        return column;
    }
}
