/*
 * Clips the drawn image to the largest circle centred in the view and can stroke a ring on its
 * edge. Border width and colour are read from styled attributes once, in the constructor. Each
 * onDraw rebuilds the clip path from the current size.
 */
package com.alronia.androidkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.soltedor.hmnew.R;

/**
 * An ImageView shown as a circle (the largest one that fits), with an optional ring around it.
 */
public class CircledImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays 0, which means no ring, when there are no attributes or the width attribute is unset.
     */
    private float borderWidth;

    public CircledImageView(Context context) {
        this(context, null);
    }

    public CircledImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircledImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircledImageView);
            borderWidth = a.getDimension(R.styleable.CircledImageView_civ_borderWidth, 0f);
            // The ring is white when no colour attribute is given.
            borderPaint.setColor(a.getColor(R.styleable.CircledImageView_civ_borderColor, 0xFFFFFFFF));
            a.recycle();
        }
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Takes the radius from the shorter side: a 200x120 view gets radius 60 centred at
        // (100,60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        // Saving and restoring around the clip limits it to the image, so the ring below is drawn
        // without clipping.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so the radius shrinks by half the width to keep the
            // ring inside the circle. For example, radius 60 with width 4 is drawn at 58 and
            // covers 56 to 60.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
