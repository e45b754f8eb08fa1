/*
 * Lists records awaiting a deduction and lets the user deduct one. setupViews reads DEDUCT_TYPE
 * from the arguments, maps it to payType, and creates two presenters: an OrderListPresenter that
 * pages records into showItems through recordsView, and a DeductPresenter that submits deductions.
 * onRecordClick opens a KkDialog for the amount and, for SMS records, a code. A submit locks the
 * record's sign number in SignLockManager until showSuccess, clearInput or showError releases it.
 */
package com.soltedor.hmnew.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.alronia.androidkit.widget.container.LayersLayout;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.util.SignLockManager;
import com.soltedor.hmnew.enums.OrderType;
import com.soltedor.hmnew.g.contract.BundlePresenter;
import com.soltedor.hmnew.g.contract.DeductPresenter;
import com.soltedor.hmnew.g.contract.DeductView;
import com.soltedor.hmnew.g.contract.ListView2;
import com.soltedor.hmnew.presenter.OrderListPresenter;
import com.soltedor.hmnew.model.DeductRecord;
import com.soltedor.hmnew.model.SearchKeys;
import com.soltedor.hmnew.ui.activity.StatusActivity;
import com.soltedor.hmnew.ui.adapter.BaseRecyclerViewAdapter;
import com.soltedor.hmnew.ui.adapter.DeductSignAdapter;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.soltedor.hmnew.ui.views.CaptchaCodeLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.util.PromptHelper;

public class DeductSeg1Fragment
        extends BaseFragment<DeductPresenter>
        implements
        DeductView,
        BaseRecyclerViewAdapter.OnItemEventListener,
        RecyclerLayersLayout.RefreshCallback,
        CaptchaCodeLayout.SmsParamsProvider {

    @BindView(R.id.recycler_layers)
    RecyclerLayersLayout recyclerLayers;

    // 当前页
    private int pageNum = 1;
    /**
     * False once a page reports no next page or page 1 comes back empty; onLoadMore then requests
     * nothing.
     */
    private boolean hasMore = true;

    /**
     * The fragment arguments, or a new Bundle; it also carries the page number and the list type
     * into the list presenter's restoreState.
     */
    private Bundle args;

    // 扣款类型 1：合众扣款，2：协议扣款
    private int deductType;
    private DeductSignAdapter<DeductRecord> adapter;
    private List<DeductRecord> records;
    /**
     * The record last tapped; the dialog callback, getSendSMSParams and every unlock call read it.
     */
    private DeductRecord selectedRecord;

    private KkDialog signDialog;
    /**
     * Loads the pages of deduct records; the deduction itself goes through presenter.
     */
    private BundlePresenter listPresenter;
    private Dialog loadingDialog;
    /**
     * Reset to 0 on each tap and set from the dialog input once it passes the format check.
     */
    Double amount;
    /**
     * Copied from deductType, so 1 or 2; it picks the dialog title, the SMS payType parameter and
     * which status screen opens on success.
     */
    private int payType;

    @Override
    public void setPresenter(DeductPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The list presenter's view: the pages of records go to showItems, its messages to showToast.
     */
    private final ListView2 recordsView = new ListView2() {
        @Override
        public void setPresenter(BundlePresenter presenter) {
            listPresenter = presenter;
        }

        @Override
        public void setLoading(boolean loading) {
        }

        @Override
        public void showToast(String msg) {
            DeductSeg1Fragment.this.showToast(msg);
        }

        @Override
        public void showError(String msg) {
            DeductSeg1Fragment.this.showToast(msg);
        }

        @Override
        public void showItems(List items, boolean hasNextPage, boolean isFirst) {
            DeductSeg1Fragment.this.showItems(items, hasNextPage, isFirst);
        }

        @Override
        public void showTotalPages(int layer) {
            // The value is passed on as a layer id to recyclerLayers.
            showLayer(layer);
        }
    };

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
        if (args.containsKey("DEDUCT_TYPE")) {
            // Read only when the key exists; otherwise deductType stays 0 and setupViews returns
            // below.
            deductType = args.getInt("DEDUCT_TYPE", 1);
        }

        recyclerLayers.setPullRefreshAndLoadMoreEvent(this);
        // The adapter starts with no data; showItems hands it the records later.
        adapter = new DeductSignAdapter<>(getActivity(), null);
        recyclerLayers.recyclerView.setAdapter(adapter);

        if (deductType == 1) {
            payType = 1;
        } else if (deductType == 2) {
            payType = 2;
        } else {
            // Any other type stops here: no presenters exist, so refresh and load-more request
            // nothing, and the item listener is never set, so taps go unhandled.
            return;
        }
        presenter = new com.soltedor.hmnew.presenter.DeductPresenter(this);
        listPresenter = new OrderListPresenter(recordsView, OrderType.record, new SearchKeys());
        // The list type travels in args because restoreState receives args together with the page
        // number.
        args.putSerializable("pt", OrderType.record);
        // When autoRefresh returns false the layout did not start a refresh, so the first page is
        // requested directly.
        if (!recyclerLayers.refreshLayout.autoRefresh()) {
            onRefresh(null);
        }
        // The content layer is shown before data arrives; showItems switches to the empty layer if
        // page 1 has no records.
        recyclerLayers.showLayer(LayersLayout.LAYER_CUSTOM);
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

    @Override
    public boolean onRefresh(RefreshLayout refreshlayout) {
        // Resets paging so the next showItems with isFirst replaces the list, and clears the
        // footer's no-more-data state.
        hasMore = true;
        pageNum = 1;
        recyclerLayers.refreshLayout.setNoMoreData(false);
        if (listPresenter != null) {
            args.putInt("page", pageNum);
            listPresenter.restoreState(args);
        }
        return false;
    }

    /**
     * Sends the current pageNum, which showItems has already moved past the last page it
     * received.
     */
    @Override
    public boolean onLoadMore(RefreshLayout refreshlayout) {
        if (hasMoreData() && listPresenter != null) {
            args.putInt("page", pageNum);
            listPresenter.restoreState(args);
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
     * An empty page 1 shows layer 2 and stops paging, while an empty later page changes nothing.
     * Page 1 replaces the list and later pages are appended to it.
     */
    public void showItems(List items, boolean hasNextPage, boolean isFirst) {
        // recyclerLayers is null once the bindings are cleared, so pages that arrive later are
        // dropped.
        if (recyclerLayers == null) {
            return;
        }
        if (items == null || items.size() == 0) {
            if (isFirst) {
                hasMore = false;
                recyclerLayers.showLayer(LayersLayout.LAYER_EMPTY);
            }
            return;
        }

        recyclerLayers.showLayer(LayersLayout.LAYER_CUSTOM);
        hasMore = hasNextPage;
        // records == null covers a later page arriving before any first page; that page then
        // becomes the list.
        if (isFirst || records == null) {
            records = items;
        } else {
            records.addAll(items);
        }
        // Trace: page 1 sets pageNum to 2; the next load-more asks for page 2 and, when it returns
        // items, pageNum becomes 3.
        pageNum = isFirst ? 2 : pageNum + 1;

        adapter.setData(records);
    }

    public void showLayer(int layer) {
        if (recyclerLayers != null) {
            recyclerLayers.showLayer(layer);
        }
    }

    @Override
    public void showSuccess() {
        if (selectedRecord != null) {
            SignLockManager.unlock(selectedRecord.getSignNo());
        }
        if (signDialog != null) {
            signDialog.dismiss();
        }
        onRefresh(null);
        // activity comes from the base fragment and is filled from getActivity when null; with no
        // host, the status screen and finish are skipped.
        if (activity == null) {
            activity = getActivity();
        }
        if (activity == null) {
            return;
        }

        // payType 1 opens status 232; any other payType opens 233.
        if (payType == 1) {
            activity.startActivity(StatusActivity.createIntent(activity, 232));
        } else {
            activity.startActivity(StatusActivity.createIntent(activity, 233));
        }

        // Finishing the host closes this list once the status screen has been started.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * A refused deduction: the presenter has shown the server's message.
     */
    @Override
    public void clearInput() {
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
     * A failed request ends here only, so the record is released here too.
     */
    @Override
    public void showError(String msg) {
        if (selectedRecord != null) {
            SignLockManager.unlock(selectedRecord.getSignNo());
        }
        showToast(msg);
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void setLoading(boolean loading) {
        // Without a host there is nothing to show a dialog on. The dialog is created on first use
        // and reused afterwards.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = PromptHelper.createLoadingDialog(getActivity());
        }
        if (loading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public HashMap<String, String> getSendSMSParams() {
        // amount is the dialog's current input text, not validated here, and is left out when no
        // dialog exists; signNo and mobile come from selectedRecord, so a record must have been
        // tapped first.
        HashMap<String, String> params = new HashMap<>();
        if (signDialog != null) {
            params.put("amount", signDialog.getInputText());
        }
        params.put("payType", String.valueOf(payType));
        params.put("signNo", selectedRecord.getSignNo());
        // The code is sent to the customer of the record.
        params.put("mobile", selectedRecord.getCustomerPhone());
        return params;
    }

    @Override
    public void onItemChildClick(int position) {
    }

    @Override
    public void onRecordClick(int position) {
        amount = 0d;
        if (records == null) {
            return;
        }
        selectedRecord = records.get(position);

        // A locked sign number means an earlier submit has not yet ended in success, refusal or
        // error, so no second dialog opens.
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
            // Any other payType opens no dialog.
            return;
        }

        String content = selectedRecord.getCustomerName() + "  " + selectedRecord.getMaskMobile()
                + "\n订单金额：" + CommonUtils.formatMoney(selectedRecord.getAmount());
        // The record's isSms flag goes to the dialog and later decides whether a code is checked
        // and sent; this fragment supplies the SMS request parameters through
        // setReactGetPhoneListener.
        signDialog = KkDialog.newInstance(title, content, true, selectedRecord.isSms())
                .withCancelable(false)
                .withCanceledOnTouchOutside(false)
                .setReactGetPhoneListener(this)
                .setDialogCallback(new KkDialog.DialogCallback() {
                    @Override
                    public boolean interceptDismiss(KkDialog dialog) {
                        return false;
                    }

                    @Override
                    public void onConfirm(KkDialog dialog, String number, String code) {
                        // Checks run in order, and each failure only shows a toast and leaves the
                        // dialog open: money format, then not above the record's amount, then
                        // Validator.isValidCode(code, 4, 8) for SMS records.
                        if (!Validator.isMoneyFormat(number)) {
                            showToast("请输入正确的实际扣款金额");
                            return;
                        }
                        amount = Double.valueOf(number);
                        // Example: with an order amount of 100.00, an input of 120 is refused
                        // while 100 passes, since only a larger amount fails.
                        if (amount > selectedRecord.getAmount()){
                            showToast("扣款金额不能超过订单金额");
                            return;
                        }
                        if (selectedRecord.isSms() && !Validator.isValidCode(code, 4, 8)) {
                            showToast("请输入正确的验证码");
                            return;
                        }
                        if (presenter != null) {
                            // The lock is taken just before submitting; with no presenter nothing
                            // is locked or sent, and non-SMS records send a null code.
                            SignLockManager.lock(selectedRecord.getSignNo());
                            presenter.submitDeduct(selectedRecord, amount, selectedRecord.isSms() ? code : null);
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
