// Stand-in for the PatternLocker library (not served): only the members this app calls.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A small 3x3 grid repeating the last pattern: chosen cells filled, in the error colour when the
 * pattern was wrong.
 */
public class PatternIndicatorView extends View {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> hitList = new ArrayList<>();
    private boolean error;

    public PatternIndicatorView(Context context) {
        this(context, null);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Colours and stroke width are fixed here and the XML attributes are not read; the library
        // takes its cell colours from attributes.
        normalPaint.setColor(Color.parseColor("#cccccc"));
        hitPaint.setColor(Color.parseColor("#e0a040"));
        errorPaint.setColor(Color.parseColor("#f4333c"));
    }

    /** Shows these cells (0..8); isError picks the error colour. */
    public void updateState(List<Integer> hitIndexList, boolean isError) {
        hitList.clear();
        if (hitIndexList != null) {
            hitList.addAll(hitIndexList);
        }
        error = isError;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float step = size / 3f;
        float r = step / 4f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        for (int i = 0; i < 9; i++) {
            float x = left + step * (i % 3) + step / 2f;
            float y = top + step * (i / 3) + step / 2f;
            if (hitList.contains(i)) {
                canvas.drawCircle(x, y, r, error ? errorPaint : hitPaint);
            } else {
                canvas.drawCircle(x, y, r, normalPaint);
            }
        }
    }
}
