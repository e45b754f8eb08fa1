/*
 * A RecyclerView that tells a listener when a scroll reaches the bottom or the top, for paging in
 * either direction. Each scroll compares the vertical offset and visible extent with the full
 * range, and then uses the sign of dy to decide whether the top or the bottom was reached. No
 * event is sent until setCanLoadMore(true) has been called.
 */
package com.soltedor.hmnew.ui.container;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollingBoundsRecycleView extends RecyclerView {

    LoadMoreListener loadMoreListener;
    /**
     * Starts false, so both edge events stay off until enabled.
     */
    private boolean canLoadMore;

    public ScrollingBoundsRecycleView(Context context) {
        this(context,null);
    }

    public ScrollingBoundsRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollingBoundsRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    private void initScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int offSetY = recyclerView.computeVerticalScrollOffset();
                int extent = recyclerView.computeVerticalScrollExtent();
                int range = recyclerView.computeVerticalScrollRange();
                if (canLoadMore) {
                    // Bottom is reached when offset plus extent covers the range. With offset
                    // 1200, extent 800 and range 2000, a downward scroll fires onReachBottom. The
                    // event fires on every such scroll event, with nothing to stop repeats.
                    if (dy>0&&offSetY + extent >= range) {
                        if (loadMoreListener!=null)
                        loadMoreListener.onReachBottom();
                    }
                    // Only an upward scroll that ends with an offset of exactly 0 counts as
                    // reaching the top.
                    if (dy<0&&offSetY == 0) {
                        if (loadMoreListener!=null)
                            loadMoreListener.onReachTop();
                    }
                }
            }
        });
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore  = canLoadMore;
    }

    public void setLoadMoreRecycleViewEvent(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public interface LoadMoreListener {
        void onReachTop();

        void onReachBottom();
    }
}
