/*
 * Bottom-sheet dialog with three modes picked by the "type" argument that each factory writes: 1
 * deducts against a DeductRecord, 2 requests a cash withdrawal, and 3 only displays a
 * ProductDeductDetail. The factories serialise the model to a fastjson string in the arguments,
 * and initViews parses it back, relabels or hides views for the mode and wires the main button.
 * Deduct and withdraw clicks validate the EditText amount and pass it to the DeductPresenter
 * created in onCreateView. The presenter reports back through the DeductView callbacks here:
 * setLoading toggles a loading dialog, showError and showToast display messages, and showSuccess
 * or showRetry open a success dialog whose close dismisses this sheet and refreshes the matching
 * list fragments.
 */
package com.soltedor.hmnew.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.g.contract.DeductPresenter;
import com.soltedor.hmnew.g.contract.DeductView;
import com.soltedor.hmnew.model.DeductRecord;
import com.soltedor.hmnew.model.ProductDeductDetail;
import com.soltedor.hmnew.ui.activity.FeidaiListActivity;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.util.ViewUtils;

public class PayDialog extends LazyBottomSheetFragment<DeductPresenter> implements DeductView {

    /**
     * Created in onCreateView; it stays null before that, so setLoading ignores any earlier calls.
     */
    Dialog loadingDialog;

    /**
     * Withdraw mode carries no model, only type 2, so initViews reads nothing else from the
     * arguments.
     */
    public static PayDialog newWithdrawInstance() {
        PayDialog fragment = new PayDialog();
        Bundle args = new Bundle();
        args.putInt("type", 2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs when the deduct success dialog closes. It dismisses this sheet, then asks every
     * OrderSegFragment held by the same FragmentManager to reload. The dialog argument is not
     * read.
     */
    private void refreshOrdersAndDismiss(AlertDialog dialog) {
        dismiss();
        for (Fragment f : getFragmentManager().getFragments()) {
            if (f instanceof OrderSegFragment) {
                ((OrderSegFragment) f).onRefresh(null);
            }
        }
    }

    /**
     * Withdraw counterpart of refreshOrdersAndDismiss. It reloads each FeidaiSegFragment and, when
     * withFeidaiActivity supplied an activity, also reloads that activity's balance.
     */
    private void refreshFeidaiAndDismiss(AlertDialog dialog) {
        dismiss();
        for (Fragment f : getFragmentManager().getFragments()) {
            if (f instanceof FeidaiSegFragment) {
                ((FeidaiSegFragment) f).onRefresh(null);
            }
        }
        if (feidaiActivity != null) {
            feidaiActivity.loadBalance();
        }
    }

    @Override
    public void showRetry() {
        // Withdraw success path. The message points the user to the withdrawal record list, and
        // closing the dialog triggers the Feidai refresh.
        PromptHelper.showSuccessDialog(context, "操作完成！\n具体提现结果见\"提现记录\"列表", dialog -> refreshFeidaiAndDismiss(dialog));
    }

    @Override
    public void showError(String msg) {
        // Empty or null messages are dropped silently.
        if (TextUtils.isEmpty(msg))
            return;
        // Messages over 20 characters go to showToast, which opens an error dialog. Shorter ones
        // use a progress toast; this includes every validation message in this class, such as the
        // 10-character deduct format message.
        if (msg.length() > 20) {
            showToast(msg);
        } else {
            PromptHelper.showProgressToast(msg);
        }
    }

    @Override
    public void clearInput() {
        // The presenter's clear-input callback closes the whole sheet instead of emptying the
        // field.
        dismiss();
    }

    @BindView(R.id.rl_error)
    RelativeLayout rlError;

    @BindView(R.id.ll_record)
    LinearLayout llRecord;

    @BindView(R.id.tv_amount_name)
    TextView tvAmountName;

    @BindView(R.id.tv_title_amount)
    TextView tvTitleAmount;

    @BindView(R.id.tv_name_name)
    TextView tvNameName;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_phone_name)
    TextView tvPhoneName;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.tv_time_name)
    TextView tvTimeName;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.rl_amount)
    RelativeLayout rlAmount;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @BindView(R.id.ll_pay)
    LinearLayout llPay;

    @BindView(R.id.btn)
    Button btn;

    @BindView(R.id.et)
    EditText et;

    /**
     * Holds the Unbinder returned by ButterKnife.bind in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder4;

    /**
     * Optional; it is only used to reload the balance after a withdrawal succeeds.
     */
    FeidaiListActivity feidaiActivity;


    /**
     * Deduct mode. The record travels as a JSON string in the arguments, so initViews rebuilds it
     * from there, including after the fragment is recreated.
     */
    public static PayDialog newDeductInstance(DeductRecord record) {
        PayDialog fragment = new PayDialog();
        Bundle args = new Bundle();
        args.putString("record", JSON.toJSONString(record));
        args.putInt("type", 1);
        fragment.setArguments(args);
        return fragment;
    }

    public static PayDialog newProductInstance(ProductDeductDetail product) {
        PayDialog fragment = new PayDialog();
        Bundle args = new Bundle();
        args.putString("product", JSON.toJSONString(product));
        args.putInt("type", 3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks run in order and the first failure wins: the text must pass isMoneyFormat, be at
     * least 5, and not exceed the record's remaining deduct amount. For example, with 100
     * remaining, "3" fails the minimum, "120" fails the maximum, and "50" is submitted.
     */
    private void submitDeduct(DeductRecord record, Object o) {
        double amount = CommonUtils.parseDoubleSafe(CommonUtils.getTrimmedText(et));
        String nullable = null;
        if (!Validator.isMoneyFormat(CommonUtils.getTrimmedText(et))) {
            nullable = "请输入正确的扣款金额";
        } else if (amount < 5) {
            nullable = "扣款金额不能小于5元";
        } else if (amount > record.getRemainDeductAmount()) {
            nullable = "扣款金额不能超过订单金额";
        }

        if (!Validator.isEmpty(nullable)) {
            showError(nullable);
            return;
        }
        // presenter is assigned in onCreateView, so this call only happens once the view has been
        // created.
        if (presenter != null) {
            presenter.submitDeduct(record, amount, null);
        }
    }

    /**
     * A withdrawal checks only the money format. No minimum or maximum is applied here before
     * applyCash.
     */
    private void submitWithdraw(Object o) {
        double amount = CommonUtils.parseDoubleSafe(CommonUtils.getTrimmedText(et));
        String nullable = null;
        if (!Validator.isMoneyFormat(CommonUtils.getTrimmedText(et))) {
            nullable = "请输入正确的提现金额";
        }

        if (!Validator.isEmpty(nullable)) {
            showError(nullable);
            return;
        }
        if (presenter != null) {
            presenter.applyCash(amount);
        }
    }

    /**
     * Product mode has nothing to submit, so confirming only closes the sheet.
     */
    private void confirmProduct(Object o) {
        dismiss();
    }

    private void cancelClick(Object o) {
        dismiss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_pay;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields after the base view teardown. The binding class throws if
        // unbind runs twice.
        unbinder4.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public PayDialog withCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * Takes effect only once the Dialog exists. On a fresh instance that has not been shown,
     * getDialog() is null and the setting is ignored.
     */
    public PayDialog withCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return this;
    }

    public PayDialog withFeidaiActivity(FeidaiListActivity feidaiActivity) {
        this.feidaiActivity = feidaiActivity;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds views to the inflated layout, then builds the loading dialog and a new
        // DeductPresenter that reports to this view. Each new view creation replaces the
        // presenter.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder4 = ButterKnife.bind(this, view);
        loadingDialog = PromptHelper.createLoadingDialog(getActivity());
        presenter = new com.soltedor.hmnew.presenter.DeductPresenter(this);
        return view;
    }

    @Override
    public void setLoading(boolean loading) {
        if (loadingDialog == null)
            return;
        if (loading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showSuccess() {
        PromptHelper.showSuccessDialog(context, "操作完成！\n具体扣款结果详见\"订单\"列表", dialog -> refreshOrdersAndDismiss(dialog));
    }

    @Override
    public void showToast(String msg) {
        PromptHelper.showErrorDialog(context, msg);
    }

    @Override
    public void setPresenter(DeductPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Adds the sheet without a container, using its simple class name as the tag. commit is
     * asynchronous, so the dialog appears only when the transaction runs. Returns this for
     * chaining.
     */
    public PayDialog showIn(FragmentManager manager) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, PayDialog.class.getSimpleName());
        fragmentTransaction.commit();
        return this;
    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        if (getArguments() == null)
            return;

        // A missing type reads as 0, which matches no branch, so only the cancel button gets
        // wired.
        int type = getArguments().getInt("type");

        if (type == 1) {
            DeductRecord record = JSON.parseObject(getArguments().getString("record"), DeductRecord.class);
            // If the record JSON does not parse to an object, the method returns before wiring the
            // cancel button too.
            if (record == null)
                return;
            rlError.setVisibility(View.GONE);
            tvName.setText(record.getCustomerName());
            tvPhone.setText(record.getCustomerPhone());
            tvAmount.setText(CommonUtils.formatMoneyWithSymbol(record.getRemainDeductAmount()));
            tvTime.setText(record.getSignFinishTime());
            // The lambda captures this parsed record, so the upper limit checked on submit is the
            // same amount shown in tvAmount.
            CommonUtils.observeClicksThrottled(btn, o -> submitDeduct(record, o));
        } else if (type == 2) {
            // Withdraw mode hides the customer details block and relabels the title and the
            // button.
            llRecord.setVisibility(View.GONE);
            tvTitleAmount.setText("提现金额");
            btn.setText("确认提现");
            CommonUtils.observeClicksThrottled(btn, o -> submitWithdraw(o));
        } else if (type == 3) {
            // Product mode is read-only. The cancel button and the amount entry are hidden, and
            // the four row labels are renamed for product data.
            btnCancel.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            btn.setText("确认");
            rlError.setVisibility(View.GONE);
            tvNameName.setText("产品名称：");
            tvPhoneName.setText("借款人：");
            tvAmountName.setText("放款金额：");
            tvTimeName.setText("进件日期：");
            ProductDeductDetail product = JSON.parseObject(getArguments().getString("product"), ProductDeductDetail.class);
            if (product == null)
                return;
            tvName.setText(product.getProductName());
            tvPhone.setText(product.getLoanName());
            tvAmount.setText(CommonUtils.formatMoneyWithSymbol(product.getSendMoney()));
            // applyTime is converted to display text with formatDayFromMillis.
            tvTime.setText(CommonUtils.formatDayFromMillis(product.getApplyTime()));
            CommonUtils.observeClicksThrottled(btn, o -> confirmProduct(o));
        }
        CommonUtils.observeClicksThrottled(btnCancel, o -> cancelClick(o));
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard from the focused view before closing. Both checks avoid null
        // when the fragment is detached or nothing has focus.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            ViewUtils.hideSoftInput(getActivity(), getActivity().getCurrentFocus());
        }
        super.dismiss();
    }

}
