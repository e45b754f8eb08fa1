/*
 * Combines a SmartRefreshLayout, inflated from a layout resource, with its RecyclerView and places
 * it as the custom view of a LayersLayout. Pull-to-refresh and load-more events go to an optional
 * RefreshCallback, and the results set how each gesture is finished. The RecyclerView gets a
 * vertical LinearLayoutManager, and the refresh layout gets classic header and footer views.
 */
package com.soltedor.hmnew.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltedor.hmnew.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.alronia.androidkit.widget.container.LayersLayout;

public class RecyclerLayersLayout extends LayersLayout {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Can be null. Without it, both gestures still finish after 1000 ms.
     */
    RefreshCallback listener;

    public RecyclerLayersLayout(Context context) {
        this(context, null);
    }

    public RecyclerLayersLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerLayersLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    @Override
    protected void initChild() {

    }

    private void finishRefreshing(RefreshLayout refreshlayout) {
        // The success flag passed to finishRefresh is true only when a listener exists and its
        // onRefresh returns false. With no listener, the refresh finishes as failed.
        refreshlayout.finishRefresh(1000, listener != null && !listener.onRefresh(refreshlayout));//传入false表示刷新失败
    }

    /**
     * The callback runs before the finish is scheduled, and its return value is ignored.
     */
    private void finishLoadingMore(RefreshLayout refreshlayout) {
        if (listener != null) {
            listener.onLoadMore(refreshlayout);
        }
        // Always finishes with success true. The third argument marks the no-more-data state when
        // a listener exists and reports no further data.
        refreshlayout.finishLoadMore(1000, true,
                listener != null && !listener.hasMoreData());//传入false表示加载失败
    }

    public void initLayout(Context context) {
        refreshLayout = (SmartRefreshLayout) View.inflate(context, R.layout.layout_recycler, null);
        // The refresh layout is created on its own and handed to LayersLayout through
        // setCustomView, not added as a normal child.
        setCustomView(refreshLayout);

        recyclerView = (RecyclerView) refreshLayout.findViewById(R.id.rv_data_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));

        refreshLayout.setOnRefreshListener(refreshlayout -> finishRefreshing(refreshlayout));
        // Load more does not trigger while the list is shorter than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setOnLoadMoreListener(refreshlayout -> finishLoadingMore(refreshlayout));
    }

    public interface RefreshCallback {

        boolean onRefresh(RefreshLayout refreshlayout);

        boolean onLoadMore(RefreshLayout refreshlayout);

        boolean hasMoreData();
    }

    public void setPullRefreshAndLoadMoreEvent(RefreshCallback listener) {
        this.listener = listener;
    }
}
