/*
 * Displays a chooser list whose rows are string arrays of code and label. setData keeps the given
 * array and refreshes the list, getCount treats a null array as empty, and getView shows each
 * row's label in a centred TextView, falling back to the code when the row has only one element.
 */
package com.zenbevio.secure.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevio.secure.util.PayUtils;

/**
 * Rows of a chooser: each row is [code, label], and the label is shown.
 */
public class ItemAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, not copied, so later changes to the caller's array show up at the next
     * redraw.
     */
    private String[][] data;

    public ItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[][] data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array gives a count of zero, so the list does not call getItem or getView, which
        // both index the array directly.
        return data == null ? 0 : data.length;
    }

    /** The row, as [code, label]. */
    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any TextView passed back is reused; the padding, gravity and text style below are set
        // again each time, so a reused view never keeps stale styling.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = PayUtils.dpToPx(context, 14);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#333333"));
        String[] row = data[position];
        // Each row needs at least one element: a one-element row such as {"A"} shows "A", and
        // {"A", "Bank A"} shows "Bank A".
        view.setText(row.length > 1 ? row[1] : row[0]);
        return view;
    }
}
