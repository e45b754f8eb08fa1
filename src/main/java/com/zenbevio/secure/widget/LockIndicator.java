/*
 * Keeps its own copy of the cells passed to setPattern and repaints on every change. onDraw
 * colours a dot whose row and column are in the copy, red for DisplayMode.Wrong and blue
 * otherwise. reset clears the copy and returns to Correct.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A small 3 x 3 grid above the pattern view showing the first drawing while the user repeats it.
 */
public class LockIndicator extends View {
    /**
     * A private copy, so later changes to the caller's list do not reach this view.
     */
    private final List<PatternCell> pattern = new ArrayList<PatternCell>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LockPatternView.DisplayMode displayMode = LockPatternView.DisplayMode.Correct;

    public LockIndicator(Context context) {
        super(context);
    }

    public void setPattern(List<PatternCell> cells) {
        pattern.clear();
        // A null list clears the indicator.
        if (cells != null) {
            pattern.addAll(cells);
        }
        invalidate();
    }

    public void setDisplayMode(LockPatternView.DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void reset() {
        pattern.clear();
        displayMode = LockPatternView.DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cell side comes from the smaller dimension so the grid fits a view that is not
        // square; the grid is drawn from the top-left corner.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        int on = displayMode == LockPatternView.DisplayMode.Wrong ? 0xFFE04040 : 0xFF028AD7;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                // A new PatternCell is built for each dot, so the lookup finds it only if
                // PatternCell's equals compares row and column.
                paint.setColor(pattern.contains(new PatternCell(r, c)) ? on : 0xFFCCCCCC);
                // With a 90px view the cell is 30px, the centres fall at 15, 45 and 75, and each
                // dot has a radius of 6px.
                canvas.drawCircle((c + 0.5f) * cell, (r + 0.5f) * cell, cell * 0.2f, paint);
            }
        }
    }
}
