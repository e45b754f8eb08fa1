// Stand-in for Android-PickerView 4.1.x (not served): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel column: the items scroll vertically, the one in the middle band is selected. A drag
 * snaps to the nearest item; a tap on an item above or below moves it to the middle.
 */
class WheelView extends View {

    interface OnItemSelectedListener {
        void onItemSelected(WheelView wheel, int index);
    }

    private static final int VISIBLE_ITEMS = 7;

    private List<String> items = new ArrayList<>();
    private String label;
    private boolean centerLabel = true;
    private boolean cyclic;
    private int selected;
    private float scrollOffset;
    private float itemHeight;
    private int textColorCenter;
    private int textColorOut;
    private int dividerColor;
    private OnItemSelectedListener listener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean moved;

    WheelView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    void setTextSize(int sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px);
        itemHeight = px * 2.2f;
        requestLayout();
    }

    void setColors(int center, int out, int divider) {
        textColorCenter = center;
        textColorOut = out;
        dividerColor = divider;
        centerPaint.setColor(center);
        outPaint.setColor(out);
        dividerPaint.setColor(divider);
        invalidate();
    }

    void setLabel(String label, boolean centerOnly) {
        this.label = label;
        this.centerLabel = centerOnly;
        invalidate();
    }

    void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<>() : items;
        if (selected >= this.items.size()) {
            selected = Math.max(0, this.items.size() - 1);
        }
        scrollOffset = 0;
        invalidate();
    }

    int getItemCount() {
        return items.size();
    }

    String getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    int getCurrentItem() {
        return selected;
    }

    /** Selects without telling the listener. */
    void setCurrentItem(int index) {
        if (items.isEmpty()) {
            selected = 0;
        } else {
            selected = Math.max(0, Math.min(index, items.size() - 1));
        }
        scrollOffset = 0;
        invalidate();
    }

    private void select(int index) {
        int n = items.size();
        if (n == 0) {
            return;
        }
        int target = cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(index, n - 1));
        scrollOffset = 0;
        boolean changed = target != selected;
        selected = target;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelected(this, target);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    private String textOf(int index, boolean center) {
        String text = items.get(index);
        if (label != null && !label.isEmpty() && (center || !centerLabel)) {
            text = text + label;
        }
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, dividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, dividerPaint);
        int n = items.size();
        if (n == 0) {
            return;
        }
        int shift = Math.round(scrollOffset / itemHeight);
        float rest = scrollOffset - shift * itemHeight;
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int index = selected - shift + row;
            if (cyclic) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + row * itemHeight + rest;
            boolean center = Math.abs(y - centerY) < half;
            Paint p = center ? centerPaint : outPaint;
            Paint.FontMetrics fm = p.getFontMetrics();
            canvas.drawText(textOf(index, center), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                if (!cyclic) {
                    float max = selected * itemHeight;
                    float min = -(items.size() - 1 - selected) * itemHeight;
                    scrollOffset = Math.max(min, Math.min(max, scrollOffset));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    select(selected - Math.round(scrollOffset / itemHeight));
                } else {
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    select(selected + rows);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                select(selected - Math.round(scrollOffset / itemHeight));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
