package com.soltedor.hmnew.ui.base;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.soltedor.hmnew.g.contract.Presenter;

/**
 * Base of the older screens: BaseActivity2 plus swipe-back (a rightward fling that starts at the
 * left edge of the screen goes back) and the older name disposeAll for clearing subscriptions.
 */
public class SwipeBackActivity<T extends Presenter> extends BaseActivity2<T> {

    /**
     * Width of the left-edge strip where a swipe may start, in dp.
     */
    private static final int EDGE_DP = 24;

    private float downX = -1;
    private float downY;

    public void disposeAll() {
        clearDisposables();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float edge = EDGE_DP * getResources().getDisplayMetrics().density;
                downX = ev.getX() <= edge ? ev.getX() : -1;
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (downX >= 0) {
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    int width = getWindow().getDecorView().getWidth();
                    // A back swipe crosses a third of the screen and is more sideways than
                    // vertical.
                    if (dx > width / 3f && dx > dy
                            && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                        downX = -1;
                        onBackPressed();
                        return true;
                    }
                }
                downX = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
