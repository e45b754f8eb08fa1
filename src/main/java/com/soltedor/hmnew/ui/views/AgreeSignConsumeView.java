/*
 * Shows a form screen that collects fields and uploaded pictures and submits them through the
 * presenter as one string map. initViews sets up the navigation bar, the button text and the form
 * mask. initData ties a drag on the scroll view to hiding the keyboard, and a throttled click on
 * the submit button to building and sending the parameters. Upload taps flow from the form to this
 * view through the upload callback and then on to the presenter. The presenter is supplied only
 * through setPresenter, and it is told to unsubscribe when the view detaches.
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
import com.soltedor.hmnew.ui.base.BasePresenterNaviBarView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.util.PromptHelper;

public class AgreeSignConsumeView extends BasePresenterNaviBarView<AgreeSignContract.AgreeSignPresenter>
        implements AgreeSignContract.AgreeSignView, HMFormView.UploadViewEventCallback {

    @BindView(R.id.hemoFormView)
    HMFormView hemoFormView;
    @BindView(R.id.btnSignContract)
    Button btnSignContract;
    @BindView(R.id.rootScrollView)
    ScrollView rootScrollView;

    public AgreeSignConsumeView(Context context) {
        this(context, null);
    }

    public AgreeSignConsumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgreeSignConsumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p_agree_pay_consume_view;
    }

    @Override
    @SuppressWarnings("all")
    protected void initViews() {
        naviBar.showBack();
        naviBar.setTitle("协议支付申请");
        btnSignContract.setText("提交申请");
        // Passes a fixed mask value to the form; the contract-signing view passes a different one.
        hemoFormView.setFactorsMask(27);
    }

    @Override
    protected void initData() {
        // throttleFirst drops further drag events within one second of the first, so the keyboard
        // is hidden at most once per second.
        RxView.drags(rootScrollView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(hideKBEvent -> ViewUtils.hideSoftInput(getContext(), rootPanel));

        // Only the first click in each one-second window reaches the handler, so a quick double
        // tap sends a single submission.
        RxView.clicks(btnSignContract)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    @SuppressWarnings("all")
                    public void accept(Object object) throws Exception {
                        // With no presenter set, the click is ignored; setPresenter is the only
                        // place this view assigns it.
                        if (presenter != null) {
                            HashMap<String, String> params = hemoFormView.getFormParams();
                            // Copies the form fields into a fresh map, so the picture keys are
                            // added without writing into the map the form returned.
                            HashMap<String, String> _params = new HashMap<>();
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                _params.put(entry.getKey(), entry.getValue());
                            }
                            // Picture slots 0 to 6 are sent under the keys P0 to P6, each with
                            // whatever the picture map holds for that slot. For example, the
                            // picture stored under key 3 becomes the value of P3.
                            Map<Integer, String> uploadedPic = hemoFormView.getPics();
                            _params.put("P0", uploadedPic.get(0));
                            _params.put("P1", uploadedPic.get(1));
                            _params.put("P2", uploadedPic.get(2));
                            _params.put("P3", uploadedPic.get(3));
                            _params.put("P4", uploadedPic.get(4));
                            _params.put("P5", uploadedPic.get(5));
                            _params.put("P6", uploadedPic.get(6));
                            presenter.submit(_params);
                        }
                    }
                });

        hemoFormView.setOnUploadViewCallback(this);
    }

    @Override
    public void setPresenter(AgreeSignContract.AgreeSignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        // The flag shows the loading dialog when true and dismisses it when false.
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
        // Null or empty messages show no dialog.
        if (TextUtils.isEmpty(err)) return;
        PromptHelper.showDialog(context, "提示", err, "确定", 0, null);
    }

    @Override
    public void onSignSuccess() {
        // Confirms with a toast, then leaves the screen at once.
        showToast("协议支付申请成功");
        goBack();
    }

    /**
     * This setter and the next forward straight to the form, keyed by the id of the upload view
     * that raised the event.
     */
    @Override
    public void setFieldValue(String field, int viewId) {
        hemoFormView.addUploadedPic(field, viewId);
    }

    @Override
    public void setFieldValueById(long id, int viewId) {
        hemoFormView.addUploadedPicById(id, viewId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tells the presenter to unsubscribe whenever the view leaves the window, if one was set.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    /**
     * Index changes are ignored by this view.
     */
    @Override
    public void onIndexChanged(int index) {

    }

    @Override
    public void onUploadViewEvent(int viewId) {
        // Upload taps are passed to the presenter with the id of the view that raised them;
        // without a presenter they are dropped.
        if (presenter != null) {
            presenter.handleUploadEvent(viewId);
        }
    }
}
