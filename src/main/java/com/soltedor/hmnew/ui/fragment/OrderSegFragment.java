/*
 * Shows one paged order list inside an OrderActivity, whose searchKeys it reads both when building
 * the presenter and when refreshing. The order type and state come from the arguments, and an
 * OrderListPresenter is built with the type and search keys, plus the auth element for authSign
 * lists. A refresh resets page to 1 and passes the arguments bundle, with "page" set, to
 * presenter.restoreState; load-more does the same while hasMore is true. The presenter answers
 * through showItems, which replaces or extends the list and advances page. The host must be an
 * OrderActivity, since it is cast to one.
 */
package com.soltedor.hmnew.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alronia.androidkit.widget.container.LayersLayout;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.adapter.AdapterEvents;
import com.soltedor.hmnew.adapter.OrderAdapter;
import com.soltedor.hmnew.enums.OrderType;
import com.soltedor.hmnew.presenter.OrderListPresenter;
import com.soltedor.hmnew.g.contract.BundlePresenter;
import com.soltedor.hmnew.g.contract.ListView2;
import com.soltedor.hmnew.model.DeductAuthFourEle;
import com.soltedor.hmnew.model.SearchKeys;
import com.soltedor.hmnew.ui.activity.OrderActivity;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class OrderSegFragment extends PresenterFragment<BundlePresenter> implements
        RecyclerLayersLayout.RefreshCallback, ListView2, AdapterEvents.BaseRecyclerAdapterEvent {

    @BindView(R.id.recycler_layers)
    RecyclerLayersLayout recyclerLayers;

    private OrderAdapter adapter;
     private OrderType pageType;
    private Bundle arguments;
    /**
     * Holds the list most recently given for a first page; later pages are added into that same
     * list object.
     */
    private List items;
    /**
     * Next page to request; refresh sets 1 and each non-empty delivery adds one, so showing page 1
     * leaves it at 2.
     */
    private int page = 1;
    private boolean hasMore;

    private void refreshOnClick(View v) {
        onRefresh(null);
    }

    public static PresenterFragment newInstance(OrderType pt,int state) {
        OrderSegFragment homeFragment = new OrderSegFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pt", pt);
        bundle.putInt("state", state);

        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    /**
     * Builds an authSign list with state 0 and the auth element, which initViews hands to the
     * presenter.
     */
    public static PresenterFragment newAuthInstance(DeductAuthFourEle ele) {
        OrderSegFragment homeFragment = new OrderSegFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pt", OrderType.authSign);
        bundle.putInt("state", 0);
        bundle.putSerializable("auth", ele);

        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    protected void lazyFetchData() {
        // Lazy loading also goes through onRefresh, so the same guards apply.
        onRefresh(null);
    }

    @Override
    public void showError(String msg) {
        // Null or empty messages are dropped; over 20 characters goes to the error dialog, up to
        // 20 to the progress toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if(msg.length() > 20){
            showToast(msg);
        }else {
            PromptHelper.showProgressToast(msg);
        }
    }

    @Override
    public boolean hasMoreData() {
        return hasMore;
    }

    @Override
    public void showItems(List items, boolean hasMore, boolean isFirst) {
        // The presenter decides whether more pages exist; that value gates onLoadMore.
        this.hasMore = hasMore;
        if (CommonUtils.isListEmpty(items)) {
            // An empty first page shows LAYER_EMPTY when the activity has no search keys and
            // LAYER_DATA_EMPTY when a search is active; an empty later page keeps the items
            // already shown.
            if (isFirst){
                if (((OrderActivity)getActivity()).searchKeys.isEmpty()){
                    recyclerLayers.showLayer(LayersLayout.LAYER_EMPTY);
                }else {
                    recyclerLayers.showLayer(LayersLayout.LAYER_DATA_EMPTY);
                }
            }
            return;
        }
        recyclerLayers.showLayer(LayersLayout.LAYER_CUSTOM);
        // Appends only for a later page when a list exists; otherwise the given list is stored as
        // is, without a copy.
        if (!isFirst && this.items!=null) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        // Advanced without looking at the page number delivered, so it counts non-empty deliveries
        // since the last refresh.
        page++;
        adapter.setItems(this.items);
    }

    @Override
    public void showTotalPages(int idx) {
        if (recyclerLayers == null) {
            return;
        }
        recyclerLayers.showLayer(idx);
    }

    @Override
    public void showToast(String msg) {
        PromptHelper.showErrorDialog(context, msg);
    }

    public void showStateMessage(int it){
        // Codes 0, 2 and 3 each show a fixed error-dialog text; any other code shows nothing.
        switch (it){
            case 0:
                showToast("账户余额不足！\n请单次查询或联系我司进行充值\n\n4000-000-000");
                break;
            case 2:
                showToast("服务器维护中！\n目前暂停服务 请耐心等待恢复\n\n4000-000-000");
                break;
            case 3:
                showToast("墨查权限未开通！\n如有疑问请联系客服哦~\n\n4000-000-000");
                break;
        }
    }

    @Override
    public void setPresenter(BundlePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        // Sends the shared arguments bundle with only "page" changed; "pt", "state" and any "auth"
        // stay. Returns false in both branches.
        if (hasMoreData() && presenter != null) {
            arguments.putInt("page", page);
            presenter.restoreState(arguments);
        }
        return false;
    }

    @Override
    public boolean onRefresh(RefreshLayout refreshLayout) {
        OrderActivity m =(OrderActivity)getActivity();
        // Does nothing when the fragment is not attached to an activity.
        if (m==null){
            return false;
        }

        SearchKeys k = m.searchKeys;

        // Auth lists do not load until a name is entered: with an empty name, the return comes
        // before paging is reset.
        if (pageType == OrderType.auth && TextUtils.isEmpty(k.getName())){
            return false;
        }

        hasMore = true;
        page = 1;
        recyclerLayers.refreshLayout.setNoMoreData(false);
        if (presenter != null) {
            arguments.putInt("page",page);
            // The loading state is set before each request, but only when a presenter exists.
            setLoading(true);
            presenter.restoreState(arguments);
        }
        return false;
    }

    /**
     * True until the first onResume ends; sign lists use it to load only once.
     */
    private boolean firstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        // the sign list only reloads on its first resume
        if (pageType == OrderType.sign){
            if(firstLoad){
                onRefresh(null);
            }
        }else {
            // Every other type reloads from page 1 on each resume.
            onRefresh(null);
        }
        if (firstLoad)
            firstLoad = false;

    }

    @Override
    public void onLayerChanged(int layerId) {

    }

    @Override
    public void onLayerReset(int layerId) {

    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        super.initViews(inflater);
        if (getArguments() != null) {
            arguments = getArguments();
        }
        recyclerLayers.setPullRefreshAndLoadMoreEvent(this);
        // Arguments are assumed present here; "state" falls back to 0 through Bundle.getInt when
        // missing.
        pageType = (OrderType) arguments.getSerializable("pt");
        int state = arguments.getInt("state");

        adapter = new OrderAdapter<>(getActivity(), null, pageType,state,this);
        recyclerLayers.recyclerView.setAdapter(adapter);
        if (pageType == OrderType.authSign) {
            // Only authSign lists pass the auth element from the arguments to the presenter.
            presenter = new OrderListPresenter(this, pageType,((OrderActivity)getActivity()).searchKeys, (DeductAuthFourEle) arguments.getSerializable("auth"));
        }else {
            presenter = new OrderListPresenter(this, pageType,((OrderActivity)getActivity()).searchKeys);
        }
        recyclerLayers.showLayer(LayersLayout.LAYER_CUSTOM);
        // The adapter also gets this fragment in its constructor, then registers it again as the
        // item event listener.
        adapter.setOnBaseRecyclerAdapterEvent(this);
        recyclerLayers.setBtnOnClick(v -> refreshOnClick(v));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_list;
    }

    @Override
    protected void initData() {
    }

}
