package com.alronia.androidkit.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tab cells. A tap on a cell is reported with the cell's index; selectTabbarCell marks
 * one cell selected (its drawables then show their selected state).
 */
public class Tabbar extends LinearLayout {

    public interface OnTabCellClickEvent {
        void onTabClick(int index, View v);
    }

    private OnTabCellClickEvent listener;

    public Tabbar(Context context) {
        this(context, null);
    }

    public Tabbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Tabbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(this::onCellClick);
    }

    private void onCellClick(View cell) {
        int index = indexOfChild(cell);
        if (index < 0) {
            return;
        }
        if (listener != null) {
            listener.onTabClick(index, cell);
        } else {
            selectTabbarCell(index);
        }
    }

    public void setOnTabbarClickEvent(OnTabCellClickEvent listener) {
        this.listener = listener;
    }

    public void selectTabbarCell(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
