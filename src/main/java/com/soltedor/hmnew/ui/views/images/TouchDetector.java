/*
 * Turns raw MotionEvents into scroll, fling and pinch-scale callbacks on an OnGestureListener,
 * with the detector chosen by OS level. The detectors form a chain through super calls:
 * ScaleTouchDetector first feeds each event to a ScaleGestureDetector, PointerTouchDetector then
 * updates which pointer is tracked, and BaseTouchDetector finally applies the drag slop, reports
 * scroll deltas and computes fling velocity from that pointer's coordinates. The listener is set
 * by create after construction, so detectors must be obtained through create before events are
 * delivered.
 */
package com.soltedor.hmnew.ui.views.images;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 触摸处理类
 *
 */
public abstract class TouchDetector {

    /**
     * Below ECLAIR only single-touch dragging is handled; below FROYO multiple pointers are
     * tracked but not scaled; from FROYO on, pinch scaling is added.
     */
    public static TouchDetector create(Context context, OnGestureListener listener) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        TouchDetector detector;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new BaseTouchDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new PointerTouchDetector(context);
        } else {
            detector = new ScaleTouchDetector(context);
        }
        detector.listener = listener;
        return detector;
    }

    /**
     * Package-private so every nested detector and the scale callback can reach it; it is assigned
     * once, in create.
     */
    OnGestureListener listener;

    /**
     * Only ScaleTouchDetector can report true, and only while its pinch gesture is running; the
     * other detectors always return false.
     */
    public abstract boolean isInProgress();

    public abstract boolean onTouchEvent(MotionEvent ev);

    /**
     * 触摸事件回调
     */
    public interface OnGestureListener {
        /**
         * 飞速处理
         */
        void onFling(float x, float y, float velocityX, float velocityY);

        /**
         * 缩放处理
         */
        void onScale2(float scale, float focusX, float focusY);

        /**
         * 滚动页面
         */
        void onScroll(float distanceX, float distanceY);
    }

    /**
     * 基础触摸处理类
     */
    private static class BaseTouchDetector extends TouchDetector {
        private VelocityTracker velocityTracker;
        /**
         * Coordinates of the tracked pointer at the last reported scroll; each scroll delta is
         * measured from here, and PointerTouchDetector rewrites them when the tracked pointer
         * changes so the next delta does not jump.
         */
        float lastX, lastY;
        private boolean isDragging;
        /**
         * Both thresholds come from ViewConfiguration scaled to screen density: the slop in
         * pixels, the fling speed in pixels per second.
         */
        final float minFlingVelocity, touchSlop;

        public BaseTouchDetector(Context context) {
            final ViewConfiguration config = ViewConfiguration.get(context);
            minFlingVelocity = config.getScaledMinimumFlingVelocity();
            touchSlop = config.getScaledTouchSlop();
        }

        @Override
        public boolean isInProgress() {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A fresh tracker is obtained for each gesture and recycled on ACTION_UP or
                    // ACTION_CANCEL.
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);

                    lastX = getPrimaryX(ev);
                    lastY = getPrimaryY(ev);
                    isDragging = false;
                    break;

                case MotionEvent.ACTION_MOVE: {
                    final float x = getPrimaryX(ev);
                    final float y = getPrimaryY(ev);
                    final float dx = x - lastX;
                    final float dy = y - lastY;

                    // Until the slop is crossed lastX/lastY stay at the down point, so the
                    // distance grows over several moves; e.g. with slop 8, moves of +5 then +5 in
                    // x give 5 (no scroll) then 10, which starts dragging and reports a scroll of
                    // 10.
                    if (!isDragging) {
                        // Use Pythagoras to see if drag length is larger than
                        // touch slop
                        isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }

                    if (isDragging) {
                        listener.onScroll(dx, dy);
                        lastX = x;
                        lastY = y;

                        // Moves are added to the tracker only while dragging, so the fling
                        // velocity reflects the drag rather than the small moves inside the slop.
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(ev);
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                    // Recycle Velocity Tracker
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (isDragging && velocityTracker != null) {
                        lastX = getPrimaryX(ev);
                        lastY = getPrimaryY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        // 1000 makes the velocity pixels per second, the same unit as
                        // minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity is at least minVelocity, perform
                        // a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // The fling starts at the release point, and the listener receives the
                            // velocity with its sign flipped, opposite to the finger's direction.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                    // Recycle Velocity Tracker
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }

            // The event is always consumed so the caller keeps receiving the rest of the gesture.
            return true;
        }

        /**
         * Hook for PointerTouchDetector, which reads the tracked pointer instead of the first one.
         */
        float getPrimaryX(MotionEvent ev) {
            return ev.getX();
        }

        float getPrimaryY(MotionEvent ev) {
            return ev.getY();
        }
    }

    /**
     * 多点触控处理类
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static class PointerTouchDetector extends BaseTouchDetector {
        private int activePointerId = MotionEvent.INVALID_POINTER_ID;
        private int activePointerIndex = 0;

        public PointerTouchDetector(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Masking strips the pointer index bits, so a secondary finger lifting is recognised
            // as ACTION_POINTER_UP whatever its index.
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = ev.getPointerId(0);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Extracts the index of the pointer that is leaving from the action's index
                    // bits.
                    final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = ev.getPointerId(newPointerIndex);
                        lastX = ev.getX(newPointerIndex);
                        lastY = ev.getY(newPointerIndex);
                    }
                    break;
            }

            // Recomputed on every event before the base handling reads coordinates; after UP or
            // CANCEL it falls back to pointer id 0.
            activePointerIndex = ev.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
            return super.onTouchEvent(ev);
        }

        @Override
        float getPrimaryX(MotionEvent ev) {
            // Any exception from the indexed read, such as for an index not present in this event,
            // falls back to the first pointer's coordinate.
            try {
                return ev.getX(activePointerIndex);
            } catch (Exception e) {
                return ev.getX();
            }
        }

        @Override
        float getPrimaryY(MotionEvent ev) {
            try {
                return ev.getY(activePointerIndex);
            } catch (Exception e) {
                return ev.getY();
            }
        }
    }

    /**
     * 缩放触摸控制
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private static class ScaleTouchDetector extends PointerTouchDetector {
        private final ScaleGestureDetector scaleDetector;

        /**
         * onScaleBegin returns true so the detector accepts the pinch, and onScale returns true so
         * each reported scale factor is relative to the previous callback rather than to the pinch
         * start.
         */
        private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                listener.onScale2(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };

        public ScaleTouchDetector(Context context) {
            super(context);
            scaleDetector = new ScaleGestureDetector(context, scaleListener);
        }

        @Override
        public boolean isInProgress() {
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees every event first, its result is ignored, and the same event
            // still runs through pointer tracking and drag/fling handling.
            scaleDetector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
    }

}
