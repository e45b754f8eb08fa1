/*
 * Shows bank quick-payment agreements in a paged, pull-to-refresh list and opens the chosen
 * agreement's page in a WebActivity. onCreate builds the adapter and presenter and then calls
 * onRefresh, which resets pageIndex to 1 and asks the presenter for that page. onLoadMore requests
 * pageIndex while hasMore is true. The presenter reports back through showAgreements, which
 * replaces or extends bankAgreements and hands the list to the adapter. Item clicks fetch the
 * agreement URL by id on an IO thread behind a loading dialog and handle the reply on the main
 * thread.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronia.androidkit.widget.container.LayersLayout;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.rx.ResCodeConsumer;
import com.soltedor.hmnew.model.BankAgreement;
import com.soltedor.hmnew.model.BankAgreementUrl;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.g.contract.BankAgreementPresenter;
import com.soltedor.hmnew.g.contract.BankAgreementView;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.adapter.AdapterEvents;
import com.soltedor.hmnew.adapter.BankAgreementAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alronia.androidkit.widget.NaviBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 银行快捷支付相关协议
 */

public class BankAgreementActivity extends BaseActivity2<BankAgreementPresenter> implements RecyclerLayersLayout.RefreshCallback,
        BankAgreementView, AdapterEvents.BaseRecyclerAdapterEvent {

    @BindView(R.id.navibar)
    NaviBar navibar;
    @BindView(R.id.rll)
    RecyclerLayersLayout rll;
    private Dialog loadingDialog;
    BankAgreementAdapter<BankAgreement> adapter;
    /**
     * Page 1 replaces this list and later pages append to it; onItemClick indexes into it, so it
     * must match what the adapter was last given.
     */
    List<BankAgreement> bankAgreements;
    /**
     * Next page to request; showAgreements sets it to the page just accepted and then moves it one
     * page ahead.
     */
    int pageIndex = 1;
    /**
     * Cleared by an empty first page or by a page past the computed last page; onRefresh sets it
     * back to true.
     */
    boolean hasMore = true;

    /**
     * A retry restarts from page 1 through the same path as a pull-to-refresh.
     */
    private void onRetryClick(View v) {
        onRefresh(null);
    }

    /**
     * Closes the loading dialog before showing the mapped error text, so the dialog does not stay
     * over the message.
     */
    private void onLoadError(Throwable e) {
        setLoading(false);
        showError(ErrorMapper.toMessage(e));
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BankAgreementActivity.class);
        return intent;
    }

    @Override
    public boolean hasMoreData() {
        return hasMore;
    }

    @Override
    public void setPresenter(BankAgreementPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onItemClick(int position) {
        String id = bankAgreements.get(position).getId();
        setLoading(true);
        // Registered through addDisposable so the request is tracked with the activity's other
        // subscriptions.
        addDisposable(
                ServiceLocator.getPayrouteApi().getPaySAOrderById(id)
                        .compose(RxHelper.checkNotNullTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResCodeConsumer<BankAgreementUrl>() {
                            @Override
                            public void accept(Res2<BankAgreementUrl> res) throws ServerException {
                                // ResCodeConsumer's own handling runs first. If it throws, RxJava
                                // routes the exception to the error lambda, so onLoadError closes
                                // the dialog instead of the next line.
                                super.accept(res);
                                BankAgreementActivity.this.setLoading(false);
                                if (res.isOk()) {
                                    // getData is read only after isOk, and the page opens with a
                                    // fixed title.
                                    startActivity(WebActivity.createIntent(BankAgreementActivity.this, res.getData().getUrl(), "协议详情"));

                                } else {
                                    BankAgreementActivity.this.showError(res.getCode_msg());
                                }
                            }
                        }, e -> onLoadError(e))
        );
    }

    @Override
    public void showTotal(int total) {
        if (rll != null) {
            // total is passed straight through as the layer to show.
            rll.showLayer(total);
        }
    }

    @Override
    public void showAgreements(Page2<List<BankAgreement>> page, int pageIndex) {
        if (null == rll) {
            return;
        }
        // A null page shows the empty layer and leaves hasMore, pageIndex and the list untouched.
        if (null == page) {
            rll.showLayer(LayersLayout.LAYER_EMPTY);
            return;
        }
        List<BankAgreement> agreements = page.getList();
        // An empty page after the first changes nothing, so earlier pages stay listed and hasMore
        // keeps its value; only an empty first page clears hasMore.
        if (null == agreements || agreements.size() == 0) {
            if (pageIndex == 1) {
                hasMore = false;
                rll.showLayer(LayersLayout.LAYER_EMPTY);
            }
        } else {
            rll.showLayer(LayersLayout.LAYER_CUSTOM);
            // 20 items per page
            int allPage = (page.getPage() - 1) / 20 + 1;
            // pageIndex is the page just delivered. With 3 pages, pages 1 to 3 are accepted, while
            // a 4th sets hasMore to false and its items are dropped.
            hasMore = (pageIndex <= allPage);
            if (hasMore) {
                this.pageIndex = pageIndex;
                if (this.pageIndex == 1) {
                    this.bankAgreements = agreements;
                } else {
                    if (null != bankAgreements) {
                        bankAgreements.addAll(agreements);
                    } else {
                        this.bankAgreements = agreements;
                    }
                }

                // Advancing here makes the next onLoadMore request the page after the one just
                // added.
                this.pageIndex++;

                adapter.setData(this.bankAgreements);
            }
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // loadingDialog is created in onCreate, so this must not run before that.
        if (loading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        unbinder = ButterKnife.bind(this);
        navibar.setTitle("银行快捷支付相关协议");

        loadingDialog = PromptHelper.createLoadingDialog(this);

        // The adapter starts without data; showAgreements fills it on the first page.
        adapter = new BankAgreementAdapter<>(this, null);
        rll.recyclerView.setAdapter(adapter);
        adapter.setOnBaseRecyclerAdapterEvent(this);
        rll.setPullRefreshAndLoadMoreEvent(this);
        this.presenter = new com.soltedor.hmnew.presenter.BankAgreementPresenter(this);

        // LAYER_LOADING is set and at once replaced by LAYER_CUSTOM, so the custom layer is what
        // stays visible.
        rll.showLayer(LayersLayout.LAYER_LOADING);
        rll.showLayer(LayersLayout.LAYER_CUSTOM);
        rll.setBtnOnClick(view -> onRetryClick(view));
        // The first page is loaded here, after the presenter and the adapter exist.
        onRefresh(null);
    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        if (hasMoreData()) {
            if (null != presenter) {
                presenter.loadPage(pageIndex);
            }
        }
        return false;
    }

    @Override
    public boolean onRefresh(RefreshLayout refreshLayout) {
        DebugLog.debug("onRefresh");
        hasMore = true;
        pageIndex = 1;
        // Re-enables load-more on the refresh layout in case it was marked as having no more data.
        rll.refreshLayout.setNoMoreData(false);
        if (null != presenter) {
            presenter.loadPage(pageIndex);
        }

        return false;
    }
}
