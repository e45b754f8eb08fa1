// Stand-in for the PatternLocker library (not served): only the members this app calls.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A 3x3 grid on which a pattern is drawn by touch. Cells passed over are linked by a line; when
 * the finger lifts the pattern is reported, shown for a moment (in the error colour if
 * updateStatus(true) was called) and then cleared.
 */
public class PatternLockerView extends View {

    /**
     * The pattern is always frozen for 1000 ms and then cleared here; the library reads the freeze
     * time and whether to clear automatically from XML attributes.
     */
    private static final int FREEZE_MS = 1000;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<Integer> hitList = new ArrayList<>();
    private final float[] cellX = new float[9];
    private final float[] cellY = new float[9];
    private float radius;
    private float touchX;
    private float touchY;
    private boolean drawing;
    private boolean frozen;
    private boolean error;
    private OnPatternChangeListener listener;
    private final Runnable clearTask = this::clearHitState;

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(1.5f * density);
        // Colours and line widths are fixed here, whatever the XML attributes say; the library
        // takes them from its attributes.
        normalPaint.setColor(Color.parseColor("#cccccc"));
        hitPaint.setColor(Color.parseColor("#e0a040"));
        errorPaint.setColor(Color.parseColor("#f4333c"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2.5f * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the current pattern as wrong (true) or right (false). */
    public void updateStatus(boolean isError) {
        this.error = isError;
        invalidate();
    }

    /** Clears the drawn pattern at once and reports it. */
    public void clearHitState() {
        removeCallbacks(clearTask);
        hitList.clear();
        error = false;
        frozen = false;
        drawing = false;
        invalidate();
        if (listener != null) {
            listener.onClear(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size = Math.min(w, h);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = w;
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w, h);
        float step = size / 3f;
        radius = step / 4f;
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        for (int i = 0; i < 9; i++) {
            cellX[i] = left + step * (i % 3) + step / 2f;
            cellY[i] = top + step * (i / 3) + step / 2f;
        }
    }

    private int hitCell(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - cellX[i];
            float dy = y - cellY[i];
            if (dx * dx + dy * dy <= radius * radius * 1.6f) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || frozen) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clearTask);
                hitList.clear();
                error = false;
                drawing = true;
                if (listener != null) {
                    listener.onStart(this);
                }
                addHit(hitCell(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addHit(hitCell(touchX, touchY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    drawing = false;
                    frozen = true;
                    if (listener != null) {
                        listener.onComplete(this, Collections.unmodifiableList(new ArrayList<>(hitList)));
                    }
                    postDelayed(clearTask, FREEZE_MS);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addHit(int cell) {
        if (cell < 0 || hitList.contains(cell)) {
            return;
        }
        hitList.add(cell);
        if (listener != null) {
            listener.onChange(this, Collections.unmodifiableList(new ArrayList<>(hitList)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint fill = error ? errorPaint : hitPaint;
        linePaint.setColor(fill.getColor());
        for (int i = 1; i < hitList.size(); i++) {
            int a = hitList.get(i - 1);
            int b = hitList.get(i);
            canvas.drawLine(cellX[a], cellY[a], cellX[b], cellY[b], linePaint);
        }
        if (drawing && !hitList.isEmpty()) {
            int last = hitList.get(hitList.size() - 1);
            canvas.drawLine(cellX[last], cellY[last], touchX, touchY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            if (hitList.contains(i)) {
                canvas.drawCircle(cellX[i], cellY[i], radius, fill);
            } else {
                canvas.drawCircle(cellX[i], cellY[i], radius, normalPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(clearTask);
        super.onDetachedFromWindow();
    }
}
