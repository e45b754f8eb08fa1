package com.alronia.androidkit.widget.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.soltedor.hmnew.R;

/**
 * The page pager of a tab bar. Swiping between pages can be turned off (attribute
 * tvp_scrollable), leaving the tabs as the only way to switch.
 */
public class TabViewPager extends ViewPager {

    private boolean scrollable = true;

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabViewPager);
        scrollable = a.getBoolean(R.styleable.TabViewPager_tvp_scrollable, true);
        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
