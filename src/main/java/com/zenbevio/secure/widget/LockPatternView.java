/*
 * Touch events drive one pattern at a time. ACTION_DOWN clears the old pattern and calls
 * onPatternStart, ACTION_MOVE adds any dot the finger comes close to and moves the trailing line,
 * ACTION_UP gives a copy of the cells to onPatternDetected, and ACTION_CANCEL clears. pattern
 * keeps the order of the dots while selected marks the same cells by row and column, which stops a
 * dot being added twice. The owner colours a result with setDisplayMode and starts over with
 * clearPattern; the view measures itself square.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3 x 3 grid the user draws a pattern on. Touching down starts a pattern, moving over a dot
 * adds it, lifting the finger reports the pattern.
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternProgress(List<PatternCell> pattern);

        void onPatternDetected(List<PatternCell> pattern);
    }

    /**
     * Dots in the order they were reached; every entry is also marked true in selected.
     */
    private final List<PatternCell> pattern = new ArrayList<PatternCell>();
    /**
     * selected[row][column] is the fast check used when adding a dot.
     */
    private final boolean[][] selected = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * -1 means no finger is down; onDraw draws the trailing line only when touchX is 0 or more.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        super(context);
        linePaint.setStrokeWidth(6);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        touchX = touchY = -1;
        invalidate();
        // Because ACTION_DOWN calls clearPattern, the listener hears onPatternCleared before
        // onPatternStart.
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A height of 0 falls back to the width: width 600 with height 900 measures 600 by 600,
        // and width 600 with height 0 also gives 600 by 600.
        int side = Math.min(width, height == 0 ? width : height);
        setMeasuredDimension(side, side);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so touches pass on and the pattern stays as it is.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (listener != null) {
                    listener.onPatternStart();
                }
                // The first touch can already select a dot.
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                addCellAt(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = touchY = -1;
                invalidate();
                // Lifting without reaching any dot reports nothing.
                if (!pattern.isEmpty() && listener != null) {
                    // The listener gets a copy, so it can keep the list after the next touch
                    // clears this one.
                    listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is cleared without being reported.
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    private void addCellAt(float x, float y) {
        // Only the width is used; this holds because onMeasure makes the view square.
        float cell = getWidth() / 3f;
        // Before layout the width is 0, and touches are ignored.
        if (cell <= 0) {
            return;
        }
        // With width 300 the cell is 100; a touch at (150, 260) gives column 1 and row 2, whose
        // centre (150, 250) is 10px away, within the 35px radius, so the dot is added.
        int column = (int) (x / cell);
        int row = (int) (y / cell);
        // A touch just left or above the grid, such as x = -10, truncates to column 0, but the
        // distance check below rejects it (60px from the centre at 50).
        if (row < 0 || row > 2 || column < 0 || column > 2 || selected[row][column]) {
            return;
        }
        float cx = (column + 0.5f) * cell;
        float cy = (row + 0.5f) * cell;
        // Only touches within 35% of a cell from a dot's centre count, so a finger passing between
        // dots selects nothing.
        if (Math.hypot(x - cx, y - cy) > cell * 0.35f) {
            return;
        }
        selected[row][column] = true;
        pattern.add(new PatternCell(row, column));
        if (listener != null) {
            listener.onPatternProgress(new ArrayList<PatternCell>(pattern));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 3f;
        int color = displayMode == DisplayMode.Wrong ? 0xFFE04040 : 0xFF028AD7;
        linePaint.setColor(color);
        // Lines join consecutive dots in the order they were added.
        for (int i = 1; i < pattern.size(); i++) {
            PatternCell a = pattern.get(i - 1);
            PatternCell b = pattern.get(i);
            canvas.drawLine((a.column + 0.5f) * cell, (a.row + 0.5f) * cell,
                    (b.column + 0.5f) * cell, (b.row + 0.5f) * cell, linePaint);
        }
        // The trailing line from the last dot to the finger is drawn only while a finger is down.
        if (!pattern.isEmpty() && touchX >= 0) {
            PatternCell last = pattern.get(pattern.size() - 1);
            canvas.drawLine((last.column + 0.5f) * cell, (last.row + 0.5f) * cell, touchX, touchY, linePaint);
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                // Dots are drawn after the lines so they sit on top of them.
                dotPaint.setColor(selected[r][c] ? color : 0xFFCCCCCC);
                canvas.drawCircle((c + 0.5f) * cell, (r + 0.5f) * cell, cell * 0.12f, dotPaint);
            }
        }
    }
}
