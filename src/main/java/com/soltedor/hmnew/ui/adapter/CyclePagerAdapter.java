/*
 * Pages through a list of items for a ViewPager, looping endlessly when there are two or more
 * items and loop is on. instantiateItem builds each page view from layoutRes, where two negative
 * values select a zoomable photo view or a cropping image view, then passes it to bindItem, which
 * subclasses override to fill it. The view itself is the page key, so isViewFromObject compares by
 * identity and destroyItem removes that view from the container.
 */
package com.soltedor.hmnew.ui.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltedor.hmnew.ui.views.images.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:不带指示器的循环图片滚动器
 */

public class CyclePagerAdapter<T> extends PagerAdapter {
    Context context;
    private List<T> items;
    private int layoutRes;
    /**
     * Package-visible switch; with it off, getCount returns the real list size.
     */
    boolean loop = true;

    public CyclePagerAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }

        this.layoutRes = layoutRes;
    }

    public void setData(List<T> items) {
        // A null list is ignored and the old one kept; the pager is not notified here.
        if (items == null) return;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) return 0;
        // A single item never loops, so there are no copies to swipe to; an empty list has no page.
        // With looping, the count is effectively endless and positions wrap in instantiateItem.
        if (items.size() <= 1) {
            return items.size();
        } else if (!this.loop) {
            return items.size();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 防止崩溃
        if (items.size() == 0) return null;
        // Wraps the pager position onto the list: with 3 items, position 7 maps to 7 % 3 = 1.
        int newPosition = position % items.size();
        T item = items.get(newPosition);
        View view;
        switch (layoutRes) {
            // -2 gives a zoomable PhotoView scaled to fit; -1 gives a plain ImageView that crops
            // to fill; any other value is inflated as a layout resource.
            case -2:
                PhotoView photoView = new PhotoView(context);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.setLayoutParams(new ViewPager.LayoutParams());
                view = photoView;
                break;
            case -1:
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new ViewPager.LayoutParams());
                view = imageView;
                break;
            default:
                view = View.inflate(context, layoutRes, null);
                break;
        }
        bindItem(view, item, newPosition);
        container.addView(view);
        return view;
    }

    /**
     * Empty by default; override to fill the view, with position already reduced to the list
     * index.
     */
    public void bindItem(View view, T item, int position) {
    }
}
