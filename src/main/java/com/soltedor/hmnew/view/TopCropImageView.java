/*
 * Shows an image scaled uniformly to cover the padded view area and anchored at the top-left, so
 * any excess is cut off on the right or at the bottom. The scale is recomputed in setFrame and
 * onLayout, where the view's size may change.
 */
package com.soltedor.hmnew.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context) {
        super(context);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void scaleToTopCrop() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        Matrix matrix = getImageMatrix();
        int mViewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int mViewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int mDrawableWidth = d.getIntrinsicWidth();
        int mDrawableHeight = d.getIntrinsicHeight();
        float scale;
        // Compares aspect ratios by cross-multiplying: a relatively wider drawable is fitted to
        // the height, any other to the width. Example: a 200x400 drawable in a 100x100 view gives
        // 20000, not above 40000, so the scale is 0.5 and the bottom 100 pixels are cut off.
        if (mDrawableWidth * mViewHeight > mViewWidth * mDrawableHeight) {
            scale = (float) mViewHeight / (float) mDrawableHeight;
        } else {
            scale = (float) mViewWidth / (float) mDrawableWidth;
        }
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }

    private void init() {
        // The image matrix set in scaleToTopCrop takes effect only in MATRIX mode.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        scaleToTopCrop();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        scaleToTopCrop();
        return super.setFrame(l, t, r, b);
    }
}
