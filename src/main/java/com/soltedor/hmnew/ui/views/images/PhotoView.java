/*
 * Image view that draws its picture through a matrix built from two parts. baseMatrix fits the
 * drawable into the padded view by the chosen fit type, and suppMatrix carries the user's zoom and
 * pan on top of it. Gesture callbacks from TouchDetector and the frames of FlingRunnable change
 * only suppMatrix. Every change goes through applyMatrix, which clamps the picture to the view and
 * composes drawMatrix. A new drawable, a new size or a new fit type resets both matrices, which
 * drops any zoom.
 */
package com.soltedor.hmnew.ui.views.images;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可缩放的图片控件
 * The picture is first fitted by the requested scale type; pinching zooms it between 1x and 4x of
 * that fit, dragging moves it within its bounds and a fling keeps it moving (TouchDetector and
 * ScrollerCompat do the gesture and fling work).
 */
public class PhotoView extends ImageView implements TouchDetector.OnGestureListener {
    /**
     * The limit is relative to the fitted picture, because the scale is read from suppMatrix
     * alone.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final TouchDetector detector;
    private ScaleType fitType = ScaleType.FIT_CENTER;
    private FlingRunnable fling;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly to bypass the override below, which refuses MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        detector = TouchDetector.create(context, this);
    }

    /**
     * The type only chooses how the picture is first fitted; drawing always goes through the
     * zoom matrix.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is refused because the view always runs in matrix mode; null is ignored as well.
        if (scaleType == null || scaleType == ScaleType.MATRIX) return;
        fitType = scaleType;
        resetMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        return fitType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture needs a new fit, and any zoom left from the old picture is dropped.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size. Before layout the size is zero, so resetMatrix leaves
        // baseMatrix as identity.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no drawable there is nothing to zoom or pan, so the default touch handling applies.
        if (getDrawable() == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops a running fling so that the finger takes over the picture.
            cancelFling();
            // Lets a pager keep its swipe unless the picture is zoomed.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        return detector.onTouchEvent(event);
    }

    @Override
    public void onScale2(float scale, float focusX, float focusY) {
        float current = getScale();
        // Example: at 4x an outward pinch (scale 1.2) is ignored. At 3.5x the same pinch gives a
        // target of min(4, 4.2) = 4 and a factor of 4 / 3.5 ≈ 1.14, so the zoom stops exactly at
        // the limit.
        if ((current >= MAX_SCALE && scale > 1f) || (current <= 1f && scale < 1f)) return;
        float target = Math.max(1f, Math.min(MAX_SCALE, current * scale));
        float factor = target / current;
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    @Override
    public void onScroll(float distanceX, float distanceY) {
        // No panning while a pinch is in progress.
        if (detector.isInProgress()) return;
        suppMatrix.postTranslate(distanceX, distanceY);
        applyMatrix();
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
    }

    @Override
    public void onFling(float x, float y, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        // The rect is null only when there is no drawable, in which case there is nothing to
        // fling.
        if (rect == null) return;
        fling = new FlingRunnable(getContext());
        // The detector passes the velocity reversed, so the fling runs in scroll coordinates.
        fling.start(rect, getWidth(), getHeight(), (int) velocityX, (int) velocityY);
        // Frames run on the animation timer, each one reposting itself until the scroller
        // finishes.
        postOnAnimation(fling);
    }

    private float getScale() {
        // Only MSCALE_X is read. The zoom is uniform because postScale is always given the same
        // factor on both axes.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void cancelFling() {
        if (fling != null) {
            fling.cancel();
            fling = null;
        }
    }

    private void resetMatrix() {
        // The parent constructor may call in here before the fields are set.
        if (baseMatrix == null) return;
        Drawable d = getDrawable();
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable, a zero-size view, or a drawable without an intrinsic size, baseMatrix
        // stays identity and the picture is drawn at its own size.
        if (d != null && viewW > 0 && viewH > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float scale;
            // Example: a 200x100 drawable in a 100x100 area. CENTER_CROP takes max(0.5, 1) = 1 and
            // crops the sides, CENTER keeps 1, CENTER_INSIDE takes min(1, 0.5) = 0.5 and never
            // enlarges, and the fit types take min = 0.5.
            if (fitType == ScaleType.CENTER_CROP) {
                scale = Math.max(viewW / dw, viewH / dh);
            } else if (fitType == ScaleType.CENTER) {
                scale = 1f;
            } else if (fitType == ScaleType.CENTER_INSIDE) {
                scale = Math.min(1f, Math.min(viewW / dw, viewH / dh));
            } else {
                // FIT_CENTER and every other type, including FIT_XY, FIT_START and FIT_END, fall
                // here and get a centred uniform fit.
                scale = Math.min(viewW / dw, viewH / dh);
            }
            baseMatrix.postScale(scale, scale);
            // Centres the scaled picture. For example, 200x100 at scale 0.5 in a 100x100 area
            // gives a translation of (0, 25).
            baseMatrix.postTranslate((viewW - dw * scale) / 2f, (viewH - dh * scale) / 2f);
        }
        applyMatrix();
    }

    /**
     * Keeps the picture on screen: smaller than the view it is centred, larger it may not leave a
     * gap at an edge.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewW = getWidth();
            int viewH = getHeight();
            float dx = 0, dy = 0;
            // Example: a 300-wide picture with left = 20 in a 200-wide view is shifted by -20 to
            // close the left gap, while a 150-wide picture is centred wherever its left edge lies.
            if (rect.width() <= viewW) {
                dx = (viewW - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewW) {
                dx = viewW - rect.right;
            }
            if (rect.height() <= viewH) {
                dy = (viewH - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewH) {
                dy = viewH - rect.bottom;
            }
            // The correction goes into suppMatrix, so later gestures start from the clamped
            // position.
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        // Works on a copy, so reading the rect never changes baseMatrix. displayRect itself is
        // reused, so each call overwrites what an earlier caller got back.
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Moves the picture frame by frame along a fling until the scroller stops.
     */
    private class FlingRunnable implements Runnable {
        private final ScrollerCompat scroller;
        private int currentX, currentY;

        FlingRunnable(Context context) {
            scroller = ScrollerCompat.create(context);
        }

        void start(RectF rect, int viewWidth, int viewHeight, int velocityX, int velocityY) {
            // Starts in scroll coordinates: how far the picture's left and top edges lie past the
            // view's edges. For example, left = -50 gives startX = 50, and maxX is the overhang of
            // the picture's width beyond the view's width.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
            int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
            currentX = startX;
            currentY = startY;
            // If the picture fits in both directions the scroller is never started, so run ends on
            // its first frame.
            if (maxX > 0 || maxY > 0) {
                scroller.fling(startX, startY, velocityX, velocityY, 0, maxX, 0, maxY, 0, 0);
            }
        }

        void cancel() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            // computeScrollOffset returns false once the scroller has finished or been forced to
            // finish, and the runnable then stops reposting itself.
            if (!scroller.computeScrollOffset()) return;
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // The scroll offset grows as the picture moves left, so the translation is the old
            // offset minus the new one.
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            applyMatrix();
            currentX = newX;
            currentY = newY;
            postOnAnimation(this);
        }
    }
}
