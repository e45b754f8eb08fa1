/*
 * Feeds a ViewPager banner from a list, building one view per page. The view is a cropped
 * ImageView, a zoomable PhotoView, or a layout inflated from a resource, chosen by the layout code
 * given at construction. With two or more items the page count is Integer.MAX_VALUE, so paging
 * seems endless, and instantiateItem folds the page position back into the list with a modulo.
 * Subclasses fill each view by overriding bindItem, which gets the real list index.
 */
package com.soltedor.hmnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltedor.hmnew.ui.views.images.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：BannerPager的适配器
 */
public class BannerPagerAdapter<T> extends PagerAdapter {
    /**
     * Only takes effect when the list has two or more items; false makes the pager stop at the
     * last item.
     */
    boolean infiniteLoop = true;

    private List<T> items;
    /**
     * -1 and -2 pick the built-in image views; any other value is inflated as a layout resource
     * id.
     */
    private int itemLayoutType;
    Context context;

    public BannerPagerAdapter(Context context, List<T> items, int layoutResourceId) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        this.itemLayoutType = layoutResourceId;
    }


    /**
     * A null list is ignored, so the previous items stay in place.
     */
    public void setItems(List<T> items) {
        if (items == null) {
            return;
        }
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        int count = items.size();
        // A single item gives a count of 1 and an empty list a count of 0.
        if (count <= 1) {
            return count;
        }
        return infiniteLoop ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (items.size() == 0) {
            return null;
        }
        // For example, with 3 items, page 7 shows item 7 % 3 = 1.
        int realPosition = position % items.size();

        T item = items.get(realPosition);
        View layout = null;
        switch (itemLayoutType) {
            case -1://纯图片
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new ViewPager.LayoutParams());
                layout = imageView;
                break;
            case -2://支持Zoom的大图
                PhotoView imageView2 = new PhotoView(context);
                imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView2.setLayoutParams(new ViewPager.LayoutParams());
                layout = imageView2;
                break;
            default:
                layout = View.inflate(context, itemLayoutType, null);
                break;
        }
        bindItem(layout, item, realPosition);
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void bindItem(View layout, T item, int position) {
    }
}
