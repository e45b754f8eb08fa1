/*
 * A ViewPager for banners that moves to the next or previous page on a timer. The two-argument
 * constructor uses reflection to swap the pager's internal scroller for a DurationScroller, so
 * page changes animate over 800 ms with a quintic ease-out. startAutoScroll posts one delayed
 * task. The task moves a page and then reschedules itself, which keeps the cycle going. A
 * page-change listener added after inflation pauses the cycle while the user drags and restarts it
 * once the pager is idle.
 */
package com.soltedor.hmnew.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class BannerPager extends ViewPager {

    /**
     * Quintic ease-out, f(t) = (t-1)^5 + 1. For t = 0.5 it gives 1 - 0.03125 = 0.96875, so most of
     * the motion happens early.
     */
    private static final Interpolator SCROLL_INTERPOLATOR = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };
    /**
     * Delay between automatic moves, in milliseconds.
     */
    private int showTime = 3000;
    private Direction direction = Direction.LEFT;
    private Runnable autoScrollTask = () -> {
        scrollToNext();
    };

    public BannerPager(Context context) {
        super(context);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any failure in the reflection is swallowed, and the pager keeps its default scroller and
        // timing. The one-argument constructor never makes this replacement.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            DurationScroller scroller = new DurationScroller(
                    context, SCROLL_INTERPOLATOR);
            field.set(this, scroller);
            scroller.setDuration(800);
        } catch (Exception e) {
        }
    }

    /**
     * 滚动到下/上一页
     */
    private void scrollToNext() {
        slideTo(direction);
    }

    /**
     * 滚动到下一页
     */
    private synchronized void slideTo(Direction direction) {
        int toPage;
        PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            toPage = getCurrentItem();
            switch (direction) {
                case LEFT:
                    //顺序播放
                    toPage++;
                    // LEFT wraps past the end. With 3 pages and the current page 2, toPage becomes
                    // 3, which is not less than 3, so it wraps to 0.
                    if (toPage >= count) {
                        toPage = 0;
                    }
                    break;
                case RIGHT:
                    //逆序播放
                    toPage--;
                    if (toPage < 0) {
                        toPage = count;
                    }
                    break;
            }
            // This moves with animation, which passes through the settling and idle states and
            // makes the listener call startAutoScroll again.
            setCurrentItem(toPage);
        }
        // Rescheduling here keeps the cycle running. It makes no second callback, because
        // startAutoScroll first removes any task already posted.
        startAutoScroll();
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        // Removing first leaves at most one task queued, however often this is called.
        stopAutoScroll();
        postDelayed(autoScrollTask, showTime);
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so no task stays posted once the view has left the window.
        stopAutoScroll();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This listener exists only when the pager is inflated from XML.
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        startAutoScroll();//空闲状态
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        stopAutoScroll();//拖动状态
                        break;

                    case ViewPager.SCROLL_STATE_SETTLING:
                    default:
                        break;
                }
            }
        });
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setShowTime(int time) {
        this.showTime = time;
    }

    public enum Direction {
        LEFT, RIGHT;
    }

}
