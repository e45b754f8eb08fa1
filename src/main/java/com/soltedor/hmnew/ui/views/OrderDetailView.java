/*
 * Screen view for a single deduction order. It shows a navigation bar with a back button and a
 * title above a layout of order text fields. It answers the presenter contract by toggling the
 * base class's loading dialog, showing messages as toasts and showing non-empty alerts in a
 * dialog.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.presenter.contract.DeductOrderContract;
import com.soltedor.hmnew.model.DeductOrder;
import com.soltedor.hmnew.ui.base.BasePresenterNaviBarView;
import com.soltedor.hmnew.util.PromptHelper;

public class OrderDetailView extends BasePresenterNaviBarView<DeductOrderContract.Presenter> implements DeductOrderContract.View {

    @BindView(R.id.tvOrderNO)
    TextView tvOrderNO;
    @BindView(R.id.customerName)
    TextView customerName;
    @BindView(R.id.deductDate)
    TextView deductDate;
    @BindView(R.id.mobilePhone)
    TextView mobilePhone;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.errorMsg)
    TextView errorMsg;

    /**
     * The shorter constructors chain down with null attributes and style 0, so only the
     * three-argument form calls the base class.
     */
    public OrderDetailView(Context context) {
        this(context, null);
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        naviBar.showBack();
        naviBar.setTitle("XXX代扣订单");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.p_order_detail_view;
    }

    @Override
    public void setPresenter(DeductOrderContract.Presenter presenter) {
        // Stores the presenter in the field inherited from the base class.
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // true shows the base class's loadingDialog and false dismisses it.
        if (isLoading) loadingDialog.show();
        else loadingDialog.dismiss();
    }

    @Override
    public void showMessage(String msg) {
        PromptHelper.showProgressToast(msg);
    }

    @Override
    public void showAlert(String msg) {
        // A null or empty message opens no dialog.
        if (TextUtils.isEmpty(msg))
            return;
        PromptHelper.showDialog(context, "提示", msg, "确定", 0, null);
    }

    @Override
    public void showOrder(DeductOrder deductOrder) {
        renderOrder(deductOrder);
    }

    public void renderOrder(DeductOrder deductOrder) {

    }
}
