/*
 * Shows a contract-signing form that submits the form's fields through a presenter the view
 * creates itself during initViews. initData ties a drag on the scroll view to hiding the keyboard,
 * and a throttled click on the submit button to the presenter's submit. On success a dialog
 * appears, and its confirm action closes the dialog and leaves the screen. The upload and index
 * callbacks do nothing here.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.presenter.contract.AgreeSignContract;
import com.soltedor.hmnew.presenter.AgreeSignPresenterImpl;
import com.soltedor.hmnew.ui.base.BasePresenterNaviBarView;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.util.PromptHelper;

public class AgreeSignContractView extends BasePresenterNaviBarView<AgreeSignContract.AgreeSignPresenter>
        implements AgreeSignContract.AgreeSignView {

    @BindView(R.id.hemoFormView)
    HMFormView hemoFormView;
    @BindView(R.id.btnSignContract)
    Button btnSignContract;
    @BindView(R.id.rootScrollView)
    ScrollView rootScrollView;

    public AgreeSignContractView(Context context) {
        this(context, null);
    }

    public AgreeSignContractView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgreeSignContractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p_agree_pay_view;
    }

    @Override
    @SuppressWarnings("all")
    protected void initViews() {
        naviBar.showBack();
        naviBar.setTitle("协议支付签约");
        // Unlike the consume view, this view builds its own presenter here; setPresenter can still
        // replace it later.
        presenter = new AgreeSignPresenterImpl(this, 0);
        // Uses a different mask value from the consume view, and no picture keys are added on
        // submit.
        hemoFormView.setFactorsMask(122);
    }

    @Override
    protected void initData() {
        // Dragging the scroll view hides the keyboard, at most once per second.
        RxView.drags(rootScrollView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(hideKBEvent -> ViewUtils.hideSoftInput(getContext(), rootPanel));

        // Only the first click in each second is handled, and the form's map is submitted as
        // returned, without a copy.
        RxView.clicks(btnSignContract)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    @SuppressWarnings("all")
                    public void accept(Object object) throws Exception {
                        presenter.submit(hemoFormView.getFormParams());
                    }
                });
    }

    @Override
    public void setPresenter(AgreeSignContract.AgreeSignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        // Shows the loading dialog when true and dismisses it when false.
        if (pullToRefresh) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String err) {
        PromptHelper.showProgressToast(err);
    }

    @Override
    public void showAlert(String err) {
        // Null or empty messages are skipped.
        if (TextUtils.isEmpty(err)) return;
        PromptHelper.showDialog(context, "提示", err, "确定", 0, null);
    }

    @Override
    public void onSignSuccess() {
        // The screen closes only after the user confirms the dialog, not straight away as in the
        // consume view.
        PromptHelper.showDialog(getContext(), "提示", "电子合同通过短信发送至用户手机，请查收短信并点击链接，完成签约", "确定", 0, new AlertDialog.OnAlertActionListener() {
            @Override
            public void onAction(AlertDialog d) {
                // The dialog is dismissed only when one is passed in; goBack runs either way.
                if (d != null) {
                    d.dismiss();
                }
                AgreeSignContractView.this.goBack();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the presenter's subscriptions on detach when a presenter exists.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    /**
     * This view needs no index, field or id updates, so all three of these callbacks are empty.
     */
    @Override
    public void onIndexChanged(int index) {

    }

    @Override
    public void setFieldValueById(long id, int viewId) {

    }

    @Override
    public void setFieldValue(String field, int viewId) {

    }
}
