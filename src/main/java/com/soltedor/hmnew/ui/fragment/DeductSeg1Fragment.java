package com.soltedor.hmnew.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.util.SignLockManager;
import com.soltedor.hmnew.presenter.DeductPresenterImpl;
import com.soltedor.hmnew.presenter.contract.DeductContract;
import com.soltedor.hmnew.model.DeductRecord;
import com.soltedor.hmnew.model.Page;
import com.soltedor.hmnew.ui.activity.StatusActivity;
import com.soltedor.hmnew.ui.adapter.BaseRecyclerViewAdapter;
import com.soltedor.hmnew.ui.adapter.DeductSignAdapter;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.soltedor.hmnew.ui.views.CaptchaCodeLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.util.PromptHelper;

/**
 * Lists records awaiting deduction, page by page. Tapping a record opens a dialog that takes an
 * amount, plus an SMS code when the record needs one, and sends the deduction.
 */
public class DeductSeg1Fragment
        extends BaseFragment<DeductContract.DeductPresenter>
        implements
        DeductContract.DeductView,
        BaseRecyclerViewAdapter.OnItemEventListener,
        RecyclerLayersLayout.RefreshCallback,
        CaptchaCodeLayout.SmsParamsProvider {

    @BindView(R.id.recycler_layers)
    RecyclerLayersLayout recyclerLayers;

    // 当前页
    private int pageNum = 1;
    /**
     * Gates onLoadMore. It is reset on refresh and updated by each page that arrives.
     */
    private boolean hasMore = true;

    /**
     * The arguments bundle doubles as the request parameters. "page" is written into this same
     * bundle before every load.
     */
    private Bundle args;

    // 扣款类型 1：合众扣款，2：协议扣款
    private int deductType;
    private DeductSignAdapter<DeductRecord> adapter;
    private List<DeductRecord> records;
    private DeductRecord selectedRecord;

    private KkDialog signDialog;
    /**
     * Last amount entered in the dialog; it is reset to 0 on every record tap.
     */
    Double amount;
    private int payType;

    @Override
    public void setPresenter(DeductContract.DeductPresenter presenter) {
        this.presenter = presenter;
    }

    public static BaseFragment newInstance(Bundle args) {
        BaseFragment fragment = new DeductSeg1Fragment();
        fragment.setArguments(args);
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
            args = getArguments();
        }
        if (args == null) {
            args = new Bundle();
        }
        // Without DEDUCT_TYPE, deductType stays 0, and setup stops below once the adapter is
        // attached.
        if (args.containsKey("DEDUCT_TYPE")) {
            deductType = args.getInt("DEDUCT_TYPE", 1);
        }

        recyclerLayers.setPullRefreshAndLoadMoreEvent(this);
        adapter = new DeductSignAdapter<>(getActivity(), null);
        recyclerLayers.recyclerView.setAdapter(adapter);

        // Any type other than 1 or 2 returns here with presenter left null. Refresh and load-more
        // then send nothing.
        if (deductType == 1) {
            payType = 1;
        } else if (deductType == 2) {
            payType = 2;
        } else {
            return;
        }
        presenter = new DeductPresenterImpl(this, payType);
        // autoRefresh returns false when it does not start a refresh. In that case the first page
        // is requested directly.
        if (!recyclerLayers.refreshLayout.autoRefresh()) {
            onRefresh(null);
        }
        recyclerLayers.showLayer(16);
        adapter.setOnBaseRecyclerAdapterEvent(this);
    }


    @Override
    protected void loadData() {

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
     * Restarts paging at page 1. Returns false in every case.
     */
    @Override
    public boolean onRefresh(RefreshLayout refreshlayout) {
        hasMore = true;
        pageNum = 1;
        recyclerLayers.refreshLayout.setNoMoreData(false);
        if (presenter != null) {
            args.putInt("page", pageNum);
            presenter.loadData(args);
        }
        return false;
    }

    /**
     * Sends the current pageNum, which showRecords has already moved past the last page it
     * received.
     */
    @Override
    public boolean onLoadMore(RefreshLayout refreshlayout) {
        if (hasMoreData() && presenter != null) {
            args.putInt("page", pageNum);
            presenter.loadData(args);
        }
        return false;
    }

    @Override
    public boolean hasMoreData() {
        return hasMore;
    }

    @Override
    public void showToast(String msg) {
        if (Validator.isEmpty(msg)) {
            return;
        }
        PromptHelper.showProgressToast(msg);
    }

    /**
     * A null page shows layer 2. An empty page 1 also shows layer 2 and stops paging, while an
     * empty later page changes nothing.
     */
    @Override
    public void showRecords(Page<List<DeductRecord>> page) {
        if (recyclerLayers == null) {
            return;
        }
        if (page == null) {
            recyclerLayers.showLayer(2);
            return;
        }
        List<DeductRecord> list = page.getResult();
        if (list == null || list.size() == 0) {
            if (page.getPageNum() == 1) {
                hasMore = false;
                recyclerLayers.showLayer(2);
            }
            return;
        }

        recyclerLayers.showLayer(16);
        hasMore = page.hasNextPage();
        // A page number beyond the total stops paging and keeps the list as it is.
        if (page.getPageNum() > page.getTotalPage()) {
            hasMore = false;
            return;
        } else {
            pageNum = page.getPageNum();
        }

        // Page 1 replaces the list and sets hasMore true whatever hasNextPage said. Later pages
        // are appended, and reaching totalPage stops paging. With totalPage 3, after page 3
        // arrives hasMore is false and pageNum becomes 4.
        if (pageNum == 1) {
            // records now refers to the page's own list object, and later pages are appended into
            // it.
            records = list;
            hasMore = true;
        } else {
            if (records != null) {
                records.addAll(list);
            } else {
                records = list;
            }
            if (pageNum == page.getTotalPage()) {
                hasMore = false;
            }
        }
        // Moves on so the next load asks for the following page. After page 2, pageNum is 3.
        pageNum++;

        adapter.setData(records);
    }


    @Override
    public void showLayer(int layer) {
        if (recyclerLayers != null) {
            recyclerLayers.showLayer(layer);
        }
    }

    /**
     * On success the dialog is closed and the list reloaded. Then a status screen chosen by
     * payType is opened and the host activity is finished.
     */
    @Override
    public void onDeductSuccess() {
        if (selectedRecord != null) {
            SignLockManager.unlock(selectedRecord.getSignNo());
        }
        if (signDialog != null) {
            signDialog.dismiss();
        }
        onRefresh(null);
        // The activity field may be unset, so fall back to getActivity(). Stop if the fragment is
        // no longer attached.
        if (activity == null) {
            activity = getActivity();
        }
        if (activity == null) {
            return;
        }

        if (payType == 1) {
            activity.startActivity(StatusActivity.createIntent(activity, 232));
        } else {
            activity.startActivity(StatusActivity.createIntent(activity, 233));
        }

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDeductFailed() {
        // Released so the record can be tried again.
        if (selectedRecord != null) {
            SignLockManager.unlock(selectedRecord.getSignNo());
        }
        if (signDialog != null) {
            signDialog.dismiss();
        }
        onRefresh(null);
    }

    /**
     * Called for the SMS request parameters. selectedRecord must already be set, which
     * onRecordClick does before showing the dialog. The amount is left out when there is no
     * dialog.
     */
    @Override
    public HashMap<String, String> getSendSMSParams() {
        HashMap<String, String> params = new HashMap<>();
        if (signDialog != null) {
            params.put("amount", signDialog.getInputText());
        }
        params.put("payType", String.valueOf(payType));
        params.put("signNo", selectedRecord.getSignNo());
        return params;
    }

    @Override
    public void onItemChildClick(int position) {
    }

    /**
     * position indexes records directly, so it must fall inside the list the adapter was given.
     */
    @Override
    public void onRecordClick(int position) {
        amount = 0d;
        if (records == null) {
            return;
        }
        selectedRecord = records.get(position);

        // A locked sign number means a deduction for it is in progress, so taps on it are refused.
        if (SignLockManager.isLocked(selectedRecord.getSignNo())) {
            showToast("该记录有操作正在处理中，请稍后");
            return;
        }

        String title;
        if (payType == 1) {
            title = "合众扣款 - 请输入预计扣款金额";
        } else if (payType == 2) {
            title = "协议扣款 - 请输入预计扣款金额";
        } else {
            return;
        }

        // The dialog cannot be cancelled with the back key or by tapping outside. It closes only
        // through its callback or the success and failure handlers. The activity must be a
        // FragmentActivity.
        signDialog = KkDialog.newInstance(title, selectedRecord.$string(), true, selectedRecord.isSms())
                .withCancelable(false)
                .withCanceledOnTouchOutside(false)
                .setReactGetPhoneListener(this)
                .setDialogCallback(new KkDialog.DialogCallback() {
                    // Returning false lets the dialog dismiss normally.
                    @Override
                    public boolean interceptDismiss(KkDialog dialog) {
                        return false;
                    }

                    // The checks run in order: amount format, amount not above the record's
                    // amount, then a code of 4 to 8 characters for SMS records only. Any failure
                    // shows a toast and keeps the dialog open. For a record of 100, an input of
                    // 120 is rejected.
                    @Override
                    public void onConfirm(KkDialog dialog, String number, String code) {
                        if (!Validator.isMoneyFormat(number)) {
                            showToast("请输入正确的实际扣款金额");
                            return;
                        }
                        amount = Double.valueOf(number);
                        if (amount > selectedRecord.getAmount()){
                            showToast("扣款金额不能超过订单金额");
                            return;
                        }
                        if (selectedRecord.isSms() && !Validator.isValidCode(code, 4, 8)) {
                            showToast("请输入正确的验证码");
                            return;
                        }
                        if (presenter != null) {
                            // Locking before the request means another tap on this record is
                            // refused while the deduction runs.
                            SignLockManager.lock(selectedRecord.getSignNo());
                            presenter.deduct(amount, payType, selectedRecord.getSignNo(), code);
                        }
                    }
                })
                .show(((FragmentActivity) activity).getSupportFragmentManager());
    }

    @Override
    public int getApiType() {
        return 32;
    }

}
