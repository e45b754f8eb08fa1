/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. onRefresh and
 * onLoadMore ask the presenter for a page number. The presenter answers through showMessages,
 * which replaces the list on page 1 and appends later pages, and updates pageIndex and hasMore for
 * the next request. The nav-bar menu icons and the empty-layer button also start presenter calls.
 * The presenter must exist before the first onRefresh, or no page is requested.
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
import com.soltedor.hmnew.adapter.AdapterEvents;
import com.soltedor.hmnew.adapter.MsgAdapter;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.event.UnreadMsgEvent;
import com.soltedor.hmnew.presenter.MessagePresenter;
import com.soltedor.hmnew.g.contract.MsgPresenter;
import com.soltedor.hmnew.g.contract.MsgView;
import com.soltedor.hmnew.model.Msg;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.util.PromptHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alronia.androidkit.widget.NaviBar;

import java.util.List;

public class MyMsgActivity extends BaseActivity2<MsgPresenter> implements
        RecyclerLayersLayout.RefreshCallback,
        MsgView,
        AdapterEvents.BaseRecyclerAdapterEvent {

    @BindView(R.id.navibar)
    NaviBar navibar;
    @BindView(R.id.rll)
    RecyclerLayersLayout rll;

    private Dialog loadingDialog;
    MsgAdapter<Msg> adapter;
    List<Msg> msgList;
    /**
     * Next page to request; starts at 1 and is moved only by onRefresh and showMessages.
     */
    int pageIndex = 1;
    /**
     * Read by the refresh layout through hasMoreData and checked before every load-more request.
     */
    boolean hasMore = true;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyMsgActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        unbinder = ButterKnife.bind(this);
        loadingDialog = PromptHelper.createLoadingDialog(this);

        navibar.setMenuIcon(2, R.drawable.ic_my_msg_clear);
        navibar.setMenuIcon(1, R.drawable.ic_my_msg_delete);
        navibar.setOnNaviBarEventListener(new NaviBar.OnNaviBarEventListener() {

            @Override
            public boolean onBackClick(View v) {
                return false;
            }

            @Override
            public void onMenuClick(View v, int menuPosition) {
                // Position 1 asks for confirmation first, and only the confirm button runs
                // deleteAll; position 2 goes straight to the presenter.
                if (menuPosition == 1 && presenter != null) {
                    PromptHelper.showDialog(MyMsgActivity.this, "", "是否删除所有消息？",
                            "确定", R.drawable.ic_toast_warn, dialog1 -> deleteAll(dialog1))
                            .showCancelButton();
                } else if (menuPosition == 2 && presenter != null) {
                    presenter.loadMore();
                }
            }

            private void deleteAll(AlertDialog dialog1) {
                presenter.refresh();
            }

            @Override
            public void onSearchFilterClick(View v) {

            }

            @Override
            public boolean onLeftMenuTextClick(View v) {
                return false;
            }

            @Override
            public void launchQuerySearch(String text) {
            }

        });

        // The adapter starts with no data; showMessages hands it the list once the first page
        // arrives.
        adapter = new MsgAdapter<>(this, null);
        rll.recyclerView.setAdapter(adapter);
        adapter.setOnBaseRecyclerAdapterEvent(this);
        rll.setPullRefreshAndLoadMoreEvent(this);

        // Created before the onRefresh call below; a null presenter there would skip the first
        // load.
        presenter = new MessagePresenter(this);

        // Shows the loading layer and then the content layer right away.
        rll.showLayer(LayersLayout.LAYER_LOADING);
        rll.showLayer(LayersLayout.LAYER_CUSTOM);
        rll.setEmptyText("暂无消息");
        rll.setBtnOnClick(v -> onEmptyRetry(v));
        onRefresh(null);
    }

    private void onEmptyRetry(View v) {
        onRefresh(null);
    }

    @Override
    public boolean hasMoreData() {
        return hasMore;
    }

    @Override
    public void setPresenter(MsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showEmpty() {
        onRefresh(null);
        RxBusHelper.post(new UnreadMsgEvent());
    }

    @Override
    public void showCount(int count) {
        if (rll != null) {
            // The count is passed on unchanged as the layer code to show.
            rll.showLayer(count);
        }
    }

    @Override
    public void showMessages(Page2<List<Msg>> page2, int pageNo) {
        if (rll == null) {
            return;
        }
        if (page2 == null) {
            rll.showLayer(LayersLayout.LAYER_EMPTY);
            return;
        }
        List<Msg> list = page2.getList();
        if (list == null || list.size() == 0) {
            if (pageNo == 1) {
                hasMore = false;
                rll.showLayer(LayersLayout.LAYER_EMPTY);
            }
            return;
        }
        rll.showLayer(LayersLayout.LAYER_CUSTOM);
        // pages hold 20 entries each
        hasMore = pageNo <= ((page2.getPage() - 1) / 20 + 1);
        if (!hasMore) return;
        pageIndex = pageNo;
        if (pageNo == 1) {
            // Keeps the returned page-1 list itself, so later pages are appended into that same
            // list object.
            msgList = list;
        } else {
            if (msgList != null) {
                msgList.addAll(list);
            } else {
                msgList = list;
            }
        }
        // pageIndex ends as pageNo + 1, the page the next load-more will request.
        pageIndex++;
        adapter.setData(msgList);
    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        if (hasMoreData() && presenter != null) {
            presenter.loadPage(pageIndex);
        }
        // Returns false in every case, whether or not a request was sent.
        return false;
    }

    @Override
    public boolean onRefresh(RefreshLayout refreshLayout) {
        DebugLog.debug("onRefresh");
        // Resets paging and clears the layout's no-more-data flag so load-more works again after a
        // refresh.
        hasMore = true;
        pageIndex = 1;
        rll.refreshLayout.setNoMoreData(false);
        if (presenter != null) {
            presenter.loadPage(pageIndex);
        }
        return false;
    }

    @Override
    public void onItemClick(int code) {
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onLayerReset(int code) {

    }
}
