/*
 * Shows a paged list inside a RecyclerLayersLayout, fed by a ProductListPresenter built with the
 * "type" argument. Pull-to-refresh, the layout's button and every resume reset page to 1 and pass
 * the arguments bundle, with "page" set, to presenter.restoreState. Load-more does the same with
 * the current page while hasMore is true. The presenter answers through showPeriods or
 * showProducts, which build the adapter's list, put a ProductApply(true) entry first on page 1 and
 * advance page. initViews must run before any refresh, since the handlers use the arguments,
 * adapter and recyclerLayers it sets up.
 */
package com.soltedor.hmnew.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alronia.androidkit.widget.container.LayersLayout;
import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.adapter.AdapterEvents;
import com.soltedor.hmnew.adapter.FeidaiAdapter;
import com.soltedor.hmnew.presenter.ProductListPresenter;
import com.soltedor.hmnew.g.contract.PeriodPresenter;
import com.soltedor.hmnew.g.contract.PeriodView;
import com.soltedor.hmnew.model.DeductPeriod;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.model.ProductApply;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.util.PromptHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FeidaiSegFragment extends PresenterFragment<PeriodPresenter> implements
        RecyclerLayersLayout.RefreshCallback, PeriodView, AdapterEvents.BaseRecyclerAdapterEvent {

    @BindView(R.id.recycler_layers)
    RecyclerLayersLayout recyclerLayers;

    private FeidaiAdapter<ProductApply> adapter;
    private int type;
    private Bundle arguments;
    /**
     * Backing list handed to the adapter; rebuilt on page 1 and appended to on later pages.
     */
    private List<ProductApply> products;
    /**
     * Next page to request: reset to 1 on refresh and set to one past the last page shown, so
     * showing page 1 leaves it at 2.
     */
    private int page = 1;
    /**
     * Gates onLoadMore; onRefresh sets it true, showPeriods clears it, showProducts recomputes it.
     */
    private boolean hasMore = true;

    /**
     * Handler for the layers layout's button; reloads from page 1.
     */
    private void refreshOnClick(View v) {
        onRefresh(null);
    }

    public static PresenterFragment newInstance(int type) {
        FeidaiSegFragment homeFragment = new FeidaiSegFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    /**
     * Like newInstance but also stores signNo in the arguments, which go to the presenter with
     * every restoreState call.
     */
    public static PresenterFragment newInstanceWithSign(int type, String signNo) {
        FeidaiSegFragment homeFragment = new FeidaiSegFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("signNo", signNo);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void showError(String msg) {
        // Null or empty messages are dropped; messages over 20 characters go to the error dialog
        // through showToast, and shorter ones use the progress toast.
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
    public void showPeriods(List<DeductPeriod> periods, int pageNo) {
        // Null input shows the empty layer and leaves the current list untouched.
        if (periods == null) {
            recyclerLayers.showLayer(LayersLayout.LAYER_EMPTY);
            return;
        }

        List<ProductApply> productApplies = new ArrayList<>();
        for (DeductPeriod p:periods){
            ProductApply pa = new ProductApply(false);
            // Each period is stored in a ProductApply as its fastjson JSON string in the id field.
            pa.setId(JSON.toJSONString(p));
            productApplies.add(pa);
        }

        // Cleared on every call, so onLoadMore requests nothing more until onRefresh sets it
        // again.
        hasMore = false;
        // An empty later page keeps the items already shown; only an empty first page switches to
        // the empty layer.
        if (CommonUtils.isListEmpty(periods)) {
            if (pageNo == 1) {
                recyclerLayers.showLayer(LayersLayout.LAYER_EMPTY);
            }
            return;
        }
        recyclerLayers.showLayer(LayersLayout.LAYER_CUSTOM);
        page = pageNo;
        // Page 1 starts a fresh list whose first entry is a ProductApply(true) carrying an empty
        // DeductPeriod as JSON; a later page that arrives with no list yet builds the same start.
        if (pageNo == 1) {
            this.products = new ArrayList<>();
            ProductApply pa = new ProductApply(true);
            pa.setId(JSON.toJSONString(new DeductPeriod()));
            this.products.add(pa);
            this.products.addAll(productApplies);
        } else {
            if (this.products != null) {
                this.products.addAll(productApplies);
            }else {
                this.products = new ArrayList<>();
                ProductApply pa = new ProductApply(true);
                pa.setId(JSON.toJSONString(new DeductPeriod()));
                this.products.add(pa);
                this.products.addAll(productApplies);
            }
        }
        // Example: pageNo 3 leaves page at 4, the number onLoadMore will request next.
        page++;
        // The whole accumulated list is handed over each time, not only the new page.
        adapter.setItems(this.products);
    }

    @Override
    public void showIndex(int i) {
        // Lets the presenter pick a layer directly; ignored once the binding is cleared and
        // recyclerLayers is null.
        if (recyclerLayers == null) {
            return;
        }
        recyclerLayers.showLayer(i);
    }

    @Override
    public void showToast(String msg) {
        PromptHelper.showErrorDialog(context, msg);
    }

    @Override
    public void showProducts(Page2<List<ProductApply>> productPageRes, int pageNo) {
        if (productPageRes == null) {
            recyclerLayers.showLayer(LayersLayout.LAYER_EMPTY);
            return;
        }

        List<ProductApply> products = productPageRes.getList();

        // Example: getPage() of 25 gives (24 / 10) + 1 = 3 with integer division, so pageNo 1 to 3
        // keep hasMore true and pageNo 4 clears it.
        hasMore = pageNo <= ((productPageRes.getPage() - 1) / 10 + 1);
        if (CommonUtils.isListEmpty(products)) {
            if (pageNo == 1) {
                recyclerLayers.showLayer(LayersLayout.LAYER_EMPTY);
            }
            return;
        }
        recyclerLayers.showLayer(LayersLayout.LAYER_CUSTOM);
        page = pageNo;
        // Page 1 starts a new list with a ProductApply(true) first entry, here with no id set, and
        // then forces hasMore true whatever the formula gave.
        if (pageNo == 1) {
            this.products = new ArrayList<>();
            this.products.add(new ProductApply(true));
            this.products.addAll(products);
            hasMore = true;
        } else {
            if (this.products != null) {
                this.products.addAll(products);
            }else {
                this.products = new ArrayList<>();
                this.products.add(new ProductApply(true));
                this.products.addAll(products);
            }
        }
        page++;
        adapter.setItems(this.products);
    }

    @Override
    public void setPresenter(PeriodPresenter presenter) {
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
    protected void lazyFetchData() {
    }


    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        // Reuses the fragment's arguments bundle as the request: only "page" changes, while "type"
        // and any "signNo" stay. Returns false in both branches.
        if (hasMoreData() && presenter != null) {
            arguments.putInt("page", page);
            presenter.restoreState(arguments);
        }
        return false;
    }

    @Override
    public boolean onRefresh(RefreshLayout refreshLayout) {
        DebugLog.debug("onRefresh");
        // Paging and the layout's no-more-data flag are reset before page 1 is requested, so a
        // list that reached its end can load more again.
        hasMore = true;
        page = 1;
        recyclerLayers.refreshLayout.setNoMoreData(false);
        if (presenter != null) {
            arguments.putInt("page", page);
            presenter.restoreState(arguments);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume.
        onRefresh(null);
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
        // The adapter gets the "type" argument (-1 if the key is absent) and is created only when
        // arguments exist.
        if (getArguments() != null) {
            arguments = getArguments();
            type = arguments.getInt("type", -1);
            adapter = new FeidaiAdapter<>(getActivity(), null, type);
            recyclerLayers.recyclerView.setAdapter(adapter);
            adapter.setOnBaseRecyclerAdapterEvent(this);
        }

        recyclerLayers.setPullRefreshAndLoadMoreEvent(this);
        // Built with the same type as the adapter; replaces any presenter given earlier through
        // setPresenter.
        presenter = new ProductListPresenter(this,type);
        // The loading layer is replaced at once by the custom list layer, which stays until data
        // or an empty result arrives.
        recyclerLayers.showLayer(LayersLayout.LAYER_LOADING);
        recyclerLayers.showLayer(LayersLayout.LAYER_CUSTOM);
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
