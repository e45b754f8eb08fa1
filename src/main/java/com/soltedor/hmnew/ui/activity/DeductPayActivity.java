/*
 * Shows one planned deduction passed in by intent and lets the user confirm it with an SMS code.
 * onCreate reads the DeductRecord extra, binds the views, and closes at once when the record is
 * missing. Otherwise it wires the pay button and the captcha layout, fills the summary text, then
 * creates the presenter. The captcha layout pulls its SMS request map from getSendSMSParams, a pay
 * tap sends the typed code to the presenter's submitPay, and onPaySuccess ends the screen.
 */
package com.soltedor.hmnew.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.model.DeductRecord;
import com.soltedor.hmnew.presenter.DeductPayPresenter;
import com.soltedor.hmnew.g.contract.DeductPayContract;
import com.soltedor.hmnew.ui.base.SwipeBackActivity;
import com.soltedor.hmnew.ui.views.CaptchaCodeLayout;
import com.soltedor.hmnew.util.PromptHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.alronia.androidkit.widget.NaviBar;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 计划还款确认
 */
public class DeductPayActivity extends SwipeBackActivity<DeductPayContract.Presenter>
        implements DeductPayContract.View2, CaptchaCodeLayout.SmsParamsProvider {

    @BindView(R.id.navibar)
    NaviBar navibar;

    @BindView(R.id.profileTextView)
    TextView profileTextView;

    @BindView(R.id.captchaCCLayout)
    CaptchaCodeLayout captchaCodeLayout;

    @BindView(R.id.btnPay)
    Button btnPay;

    @Override
    public int getApiType() {
        return 6;
    }

    private DeductRecord deductRecord;

    @Override
    public void setPresenter(DeductPayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(boolean isShow) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_deduct_pay);

        // May be null when the caller put no DEDUCT_RECORD extra; the check below handles that.
        deductRecord = (DeductRecord) getIntent().getParcelableExtra("DEDUCT_RECORD");

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        unbinder = ButterKnife.bind(this);

        // Returning here skips listener setup, so the captcha layout never gets this provider and
        // getSendSMSParams, which dereferences deductRecord, cannot run with a null record.
        if(deductRecord == null) {
            onBackPressed();
            return;
        }

        bindListeners();

        showRecord(deductRecord);

        presenter = new DeductPayPresenter(this);
    }

    private void bindListeners() {
        // throttleFirst lets only the first tap in each one-second window through, so a double tap
        // submits once; the map carries only the typed SMS code.
        addDisposable(RxView.clicks(btnPay)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object yes) {
                        HashMap<String, String> extras = new HashMap<>();
                        extras.put("smsCode", captchaCodeLayout.getInputString());
                        // Guards against a tap before the presenter is assigned at the end of
                        // onCreate.
                        if(presenter != null) presenter.submitPay(extras);
                    }
                }));

        captchaCodeLayout.setOnReactGetPhoneInterface(this);
    }

    /**
     * Builds three lines: name and masked mobile, bank name, then period, deduct time and amount;
     * for period 3 and amount 500 the last line reads "第3期  <time>  应扣 500 元".
     */
    private void showRecord(@NonNull DeductRecord record){
        profileTextView.setText(record.getCustomerName() + "  " + record.getMaskMobile() + "\n" + record.getBankName()
                + "\n第" + record.getPeriodNo() + "期  " + record.getExpectDeductTime() + "  应扣 " + record.getExpectDeductAmount() + " 元");
    }

    @Override
    public HashMap<String, String> getSendSMSParams() {
        HashMap<String, String> result = new HashMap<>();
        // The code goes to the customer's phone: it confirms that customer's planned deduction.
        result.put("mobile", deductRecord.getCustomerPhone());
        return result;
    }

    /**
     * Toast first, then finish returns to the previous screen.
     */
    @Override
    public void onPaySuccess() {
        PromptHelper.showProgressToast("扣款成功");
        finish();
    }
}
