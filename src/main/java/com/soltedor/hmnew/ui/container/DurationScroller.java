/*
 * A Scroller that runs every scroll for one fixed duration, held in the duration field (1500 ms by
 * default), whatever time the caller asks for. BannerPager installs it and sets it to 800 ms.
 */
package com.soltedor.hmnew.ui.container;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    public int duration = 1500;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int time) {
        duration = time;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int time) {
        // The time argument is ignored and the stored duration is used.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
