/*
 * Shows a paged list of orders of OrderType.order in a RecyclerLayersLayout with pull-to-refresh
 * and load-more. The fragment's arguments bundle doubles as the request: each load puts "page"
 * into it and passes it to the presenter's restoreState, and the presenter replies through the
 * ListView2 callbacks showItems, showTotalPages and showError. pageNum and hasNextPage hold the
 * paging state; onRefresh resets them and showItems advances them, so onLoadMore asks for the page
 * after the last one shown.
 */
package com.soltedor.hmnew.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.alronia.androidkit.widget.container.LayersLayout;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.adapter.AdapterEvents;
import com.soltedor.hmnew.adapter.OrderAdapter;
import com.soltedor.hmnew.enums.OrderType;
import com.soltedor.hmnew.g.contract.BundlePresenter;
import com.soltedor.hmnew.g.contract.ListView2;
import com.soltedor.hmnew.model.DeductOrder;
import com.soltedor.hmnew.model.SearchKeys;
import com.soltedor.hmnew.presenter.OrderListPresenter;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.util.PromptHelper;

public class OrderSeg1Fragment extends BaseFragment<BundlePresenter> implements ListView2, AdapterEvents.BaseRecyclerAdapterEvent,
        RecyclerLayersLayout.RefreshCallback {

    /**
     * One-based number of the next page to request.
     */
    private int pageNum = 1;
    /**
     * Copied from the presenter's hasMore in showItems; onLoadMore requests nothing while it is
     * false.
     */
    private boolean hasNextPage;
    /**
     * The first page's result list itself is kept and later pages are appended into it.
     */
    private List<DeductOrder> deductOrders;
    private OrderAdapter<DeductOrder> orderAdapter;
    @BindView(R.id.recycler_layers)
    RecyclerLayersLayout recyclerLayers;

    /**
     * One bundle reused for every request, so each put changes it in place.
     */
    private Bundle arguments;

    public static BaseFragment newInstance(Bundle bundle){
        OrderSeg1Fragment fragment = new OrderSeg1Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p_fragment_orders;
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        super.setupViews(inflater);
        if (getArguments() != null) {
            arguments = getArguments();
        }
        // Guarantees a bundle so the puts in onRefresh and onLoadMore never hit null.
        if (arguments == null) {
            arguments = new Bundle();
        }
        // state 0 lists the successful pay orders, 1 the abnormal ones.
        int state = arguments.getInt("state");
        arguments.putSerializable("pt", OrderType.order);
        recyclerLayers.setPullRefreshAndLoadMoreEvent(this);
        // Starts with no items; showItems supplies them.
        orderAdapter = new OrderAdapter<>(getActivity(), null, OrderType.order, state, null);
        recyclerLayers.recyclerView.setAdapter(orderAdapter);
        presenter = new OrderListPresenter(this, OrderType.order, new SearchKeys());
        // If the refresh layout does not start an automatic refresh, page 1 is requested directly
        // so the list still loads.
        if (!recyclerLayers.refreshLayout.autoRefresh()) {
            onRefresh((RefreshLayout) null);
        }
        recyclerLayers.showLayer(LayersLayout.LAYER_CUSTOM);
        orderAdapter.setOnBaseRecyclerAdapterEvent(this);
    }

    @Override
    protected void loadData() {
        // Reloads from page 1 through the same path as a pull-to-refresh.
        onRefresh(null);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重新加载数据
     */
    @Override
    public boolean onRefresh(RefreshLayout refreshLayout) {
        hasNextPage = true;
        pageNum = 1;
        // Re-enables the load-more footer that an earlier last page may have switched off.
        recyclerLayers.refreshLayout.setNoMoreData(false);
        if (presenter != null) {
            arguments.putInt("page", pageNum);
            presenter.restoreState(arguments);
        }
        // Returns false in every case.
        return false;
    }

    /**
     * 加载更多
     */
    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        // pageNum was already advanced by the last showItems, so this asks for the following page.
        if (hasMoreData() && presenter != null) {
            arguments.putInt("page", pageNum);
            presenter.restoreState(arguments);
        }
        return false;
    }

    /**
     * 是否有下一页
     */
    @Override
    public boolean hasMoreData() {
        return hasNextPage;
    }

    @Override
    public void setPresenter(BundlePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void showToast(String message) {
        showError(message);
    }

    @Override
    public void showError(String message) {
        // Empty messages are dropped without a toast.
        if (Validator.isEmpty((Object) message)) {
            return;
        }
        PromptHelper.showProgressToast(message);
    }

    @Override
    public void showItems(List result, boolean hasMore, boolean isFirst) {
        // An empty result shows layer 2 only on page 1; on later pages the current list is kept.
        hasNextPage = hasMore;
        if (result == null || result.size() == 0) {
            if (isFirst) {
                hasNextPage = false;
                recyclerLayers.showLayer(LayersLayout.LAYER_EMPTY);
            }
            return;
        }
        recyclerLayers.showLayer(LayersLayout.LAYER_CUSTOM);
        // A first page, or a later page arriving with no list yet, replaces the list; otherwise 10
        // items on page 2 are appended and pageNum goes from 2 to 3.
        if (isFirst || deductOrders == null) {
            deductOrders = result;
            pageNum = 1;
        } else {
            deductOrders.addAll(result);
        }
        // After page 1 loads, pageNum is 2 for the next load-more.
        pageNum++;
        orderAdapter.setItems(deductOrders);
    }

    @Override
    public void showTotalPages(int type) {
        // The type is passed straight to the layer container as a layer constant.
        showLayer(type);
    }

    @Override
    public void onLayerChanged(int type) {
    }

    @Override
    public void onLayerReset(int event) {
    }

    public void showLayer(int type) {
        recyclerLayers.showLayer(type);
    }
}
