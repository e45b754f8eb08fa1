/*
 * Swaps the field's end compound drawable between a painted clear icon and whatever end drawable
 * the layout gave it. updateClearIcon re-decides this after construction, on every focus change
 * and on every text change. onTouchEvent empties the text when a touch is released over the icon
 * while it is showing.
 */
package com.alronia.androidkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText with a clear button at its end, shown while it has focus and holds text; tapping
 * the button empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * Null until init runs. updateClearIcon checks for this because the superclass constructor can
     * already trigger onTextChanged.
     */
    private Drawable clearDrawable;
    /** The end drawable from the layout, shown while the clear button is not. */
    private Drawable layoutEnd;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converts 18dp to pixels for this screen: at density 2.0 the icon is 36 px square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        clearDrawable = new ClearDrawable(size);
        clearDrawable.setBounds(0, 0, size, size);
        // Captured once here (relative index 2 is the end slot) so it can be put back whenever the
        // clear icon hides.
        layoutEnd = getCompoundDrawablesRelative()[2];
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        // Besides focus and text, the field must also be enabled, so a disabled field never shows
        // the icon.
        boolean show = hasFocus() && getText() != null && getText().length() > 0 && isEnabled();
        Drawable[] d = getCompoundDrawablesRelative();
        Drawable end = show ? clearDrawable : layoutEnd;
        // Comparing first skips resetting the drawables, and the relayout that follows, when the
        // end slot already holds the right one.
        if (d[2] != end) {
            setCompoundDrawablesRelative(d[0], d[1], end, d[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        // Only the release is tested, so down and move events still reach the normal text
        // handling.
        if (end == clearDrawable && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // The hit zone is as wide as the icon plus the drawable padding, measured in from the
            // end padding.
            int width = end.getBounds().width() + getCompoundDrawablePadding();
            // In right-to-left layouts the end side is on the left, so the zone counts from the
            // left edge. In left-to-right, a width of 400, end padding 16, icon 36 and padding 8
            // make x >= 340 a hit.
            boolean onIcon = rtl
                    ? x <= getPaddingStart() + width
                    : x >= getWidth() - getPaddingEnd() - width;
            if (onIcon) {
                setText("");
                // Consuming the release keeps the superclass from also treating it as a tap on the
                // text.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** A grey disc with a white cross. */
    private static class ClearDrawable extends Drawable {
        private final Paint disc = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint cross = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        ClearDrawable(int size) {
            this.size = size;
            disc.setColor(Color.parseColor("#c8c8c8"));
            cross.setColor(Color.WHITE);
            // Makes the cross stroke a tenth of the icon size, which is 3.6 px for a 36 px icon.
            cross.setStrokeWidth(size / 10f);
            cross.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            float r = Math.min(getBounds().width(), getBounds().height()) / 2f;
            canvas.drawCircle(cx, cy, r, disc);
            // Each cross arm reaches 40% of the radius from the centre along both axes.
            float a = r * 0.4f;
            canvas.drawLine(cx - a, cy - a, cx + a, cy + a, cross);
            canvas.drawLine(cx - a, cy + a, cx + a, cy - a, cross);
        }

        /**
         * Reports the size given at construction, the same size init uses for the bounds.
         */
        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            disc.setAlpha(alpha);
            cross.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Only the disc takes the colour filter, so the cross stays white.
            disc.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the disc are left clear.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
