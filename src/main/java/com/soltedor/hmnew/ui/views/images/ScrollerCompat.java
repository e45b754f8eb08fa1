/*
 * Wraps one of two platform scrollers behind a single fling and position API, choosing the backend
 * by OS level. create returns a Scroller-backed object below Gingerbread and an
 * OverScroller-backed one otherwise. A caller starts a fling, then calls computeScrollOffset
 * repeatedly and reads getCurrX/getCurrY while it returns true, or stops the animation early with
 * forceFinished.
 */
package com.soltedor.hmnew.ui.views.images;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * 滚动补全类
 *
 */
public abstract class ScrollerCompat {

    /**
     * The level check runs on each call, so every instance is bound to exactly one backend for its
     * whole life.
     */
    public static ScrollerCompat create(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new ScrollerLegacy(context);
        } else {
            return new ScrollerGingerbread(context);
        }
    }

    /**
     * Advances the animation to the current time and returns true while it is still running.
     */
    public abstract boolean computeScrollOffset();

    /**
     * overX and overY give how far past the min/max bounds the fling may travel; only the
     * OverScroller backend uses them.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

    /**
     * 传统的滚动条处理
     */
    private static class ScrollerLegacy extends ScrollerCompat {
        private Scroller scroller;

        public ScrollerLegacy(Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // Scroller has no overscroll arguments, so overX and overY are dropped here and the
            // fling stops at the min/max bounds.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public void forceFinished(boolean finished) {
            // Passing true ends the animation at its current position, so the next
            // computeScrollOffset returns false.
            scroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }

    /**
     * 特有的优雅滚动条Gingerbread处理
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static class ScrollerGingerbread extends ScrollerCompat {
        private OverScroller scroller;

        public ScrollerGingerbread(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // All ten arguments are forwarded, so this backend can run past the bounds by up to
            // overX/overY pixels.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }
}
