/*
 * Drives credit-card agreement signing for one sign order: request an SMS code, reload the card
 * details the customer entered, then submit the signature. The sign order id and an int mode
 * arrive through the Intent built by createIntent, and every request sends that id. A refresh
 * fills the four card rows, caches customer fields in customerInfo and sets cardInfoReady, and
 * signing refuses to run until that has happened. After a successful signature, the server's
 * authentication lists decide between a completion dialog and a hand-off to DeductAuthActivity in
 * mode 1.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.model.DeductAuth;
import com.soltedor.hmnew.model.DeductAuthList;
import com.soltedor.hmnew.model.DeductSignCreditInfo;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.RequestBodies;
import com.soltedor.hmnew.view.CountDownHelper;
import com.soltedor.hmnew.view.MyLine;
import com.alronia.androidkit.widget.NaviBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 协议支付信用卡信息
 */
public class DeductCreditActivity extends BaseActivity2 {

    @BindView(R.id.navibar)
    NaviBar navibar;
    @BindView(R.id.btn_send_sms)
    Button btnSendSMS;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.btn_sign)
    Button btnSign;

    @BindView(R.id.line_bank)
    MyLine lineBank;
    @BindView(R.id.line_card)
    MyLine lineCard;
    @BindView(R.id.line_date)
    MyLine lineDate;
    @BindView(R.id.line_cvv2)
    MyLine lineCvv2;

    /**
     * Sent as-is in all three requests and copied into the DeductAuth passed on; getStringExtra
     * gives null when the extra was not supplied.
     */
    String signOrderId;
    int type;
    /**
     * Set only by a refresh that returned a non-empty card number and never reset, so a later
     * refresh with an empty card keeps the earlier state and row values.
     */
    boolean cardInfoReady = false;
    /**
     * Customer fields cached by the last successful refresh and read back when the DeductAuth is
     * built after signing. Before any refresh, every key reads as null.
     */
    Map<String, String> customerInfo = new HashMap<>();

    private Dialog loadingDialog;

    private void bindClicks() {
        CommonUtils.observeClicksThrottled(btnSendSMS, this::onSendSmsClicked);
        CommonUtils.observeClicksThrottled(btnRefresh, this::onRefreshClicked);
        CommonUtils.observeClicksThrottled(btnSign, this::onSignClicked);
    }

    private void initViews() {
        navibar.setTitle("协议支付信用卡签约");
        signOrderId = getIntent().getStringExtra("signOrderId");
        // Defaults to 0, which makes the back key go to MainActivity (see onBackPressed).
        type = getIntent().getIntExtra("type", 0);
    }

    /**
     * 短信验证码返回
     */
    private void onSmsSent(Res2 res) {
        setLoading(false);
        if (res.isOk()) {
            // The countdown starts only when the server accepts the request. On refusal, the
            // button is not touched and the server message is shown.
            CountDownHelper countDownHelper = new CountDownHelper(btnSendSMS, 60, 1, true);
            countDownHelper.start();
        } else {
            showError(res.getCode_msg());
        }
    }

    /**
     * 短信验证码错误
     */
    private void onSmsError(Throwable throwable) {
        setLoading(false);
        // ErrorMapper.toMessage turns the Throwable into the text passed to showError.
        showError(ErrorMapper.toMessage(throwable));
    }

    private void onSendSmsClicked(Object o) {
        setLoading(true);
        // The subscription is handed to the base activity through addDisposable. The call runs on
        // the IO scheduler and its results come back on the main thread, so the callbacks can
        // update views.
        addDisposable(
                ServiceLocator
                        .getPayrouteApi()
                        .getCreditSignMsg(signOrderId)
                        .compose(RxHelper.checkNotNullTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(res -> onSmsSent(res), throwable -> onSmsError(throwable))
        );
    }

    /**
     * 刷新银行卡信息返回
     */
    private void onCardInfoLoaded(Res2 res) {
        setLoading(false);
        if (res.isOk()) {
            // The payload is cast directly, so this endpoint must put a DeductSignCreditInfo in
            // Res2's data.
            DeductSignCreditInfo creditInfo = (DeductSignCreditInfo) res.getData();
            // An empty or null card number ends the method silently: no row, cache entry or ready
            // flag changes, and no message is shown.
            if (TextUtils.isEmpty(creditInfo.getCustomer_bank_card())) {
                return;
            }

            cardInfoReady = true;

            lineBank.setText(creditInfo.getSign_bank());
            lineCard.setText(creditInfo.getCustomer_bank_card());
            lineDate.setText(creditInfo.getValidity_period());
            lineCvv2.setText(creditInfo.getCvv2());

            // These five values become the DeductAuth fields if signing returns channels that
            // still need authentication.
            customerInfo.put("customerName", creditInfo.getCustomerName());
            customerInfo.put("customerPhone", creditInfo.getCustomerPhone());
            customerInfo.put("customerIdCard", creditInfo.getCustomerIdCard());
            customerInfo.put("customerBankCard", creditInfo.getCustomer_bank_card());
            customerInfo.put("bankCode", creditInfo.getBankCode());
        } else {
            showError(res.getCode_msg());
        }
    }

    /**
     * 刷新银行卡信息错误
     */
    private void onCardInfoError(Throwable throwable) {
        setLoading(false);
        showError(ErrorMapper.toMessage(throwable));
    }

    private void onRefreshClicked(Object o) {
        setLoading(true);
        addDisposable(
                ServiceLocator
                        .getPayrouteApi()
                        .refreshCreditSign(signOrderId)
                        .compose(RxHelper.checkNotNullTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(res -> onCardInfoLoaded(res), throwable -> onCardInfoError(throwable))
        );
    }

    /**
     * 提交签约失败返回
     */
    private void onSignError(Throwable throwable) {
        setLoading(false);
        showError(ErrorMapper.toMessage(throwable));
    }

    /**
     * 提交签约
     */
    private void onSignClicked(Object o) {
        // Signing needs a successful refresh first, since customerInfo is filled only there.
        if (!cardInfoReady) {
            showToast("客户未完成信息录入或请点击刷新信用卡信息");
            return;
        }

        setLoading(true);
        Map<String, String> params = new HashMap<>();
        // The request body carries only the sign order id; buildSignedBody turns this map into the
        // body that is sent.
        params.put("signOrderId", signOrderId);

        addDisposable(
                ServiceLocator
                        .getFinanceApi()
                        .fiveEleAuth(RequestBodies.buildSignedBody(params))
                        .compose(RxHelper.checkNotNullTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorCodeConsumer<DeductAuthList>() {

                            /**
                             * 签约返回
                             */
                            @Override
                            public void accept(Res<DeductAuthList> res) throws ServerException, JSONException {
                                // The parent check runs first. If it throws, RxJava 2 routes the
                                // exception to the error consumer, so onSignError still hides the
                                // loading dialog.
                                super.accept(res);
                                DeductCreditActivity.this.setLoading(false);
                                if (res.isOk() && res.getResult() != null) {
                                    DeductAuthList authList = res.getResult();
                                    // When both lists are empty, nothing is left to authenticate:
                                    // a success dialog is shown, and confirming it finishes this
                                    // screen.
                                    if (CommonUtils.isListEmpty(authList.getImportant_auth()) &&
                                            CommonUtils.isListEmpty(authList.getOther_auth())) {

                                        PromptHelper.showSuccessDialog(DeductCreditActivity.this,
                                                "通道鉴权已完成！",
                                                DeductCreditActivity.this::onConfirmed);
                                    } else {
                                        //跳转鉴权页面
                                        DeductAuth auth = new DeductAuth();
                                        // Built from the refresh cache plus the sign response.
                                        // need_auth takes the important list, and detail lists 1
                                        // and 2 take the important and other details.
                                        auth.setCustomerName(customerInfo.get("customerName"));
                                        auth.setCustomerPhone(customerInfo.get("customerPhone"));
                                        auth.setCustomerIdCard(customerInfo.get("customerIdCard"));
                                        auth.setCustomerBankCardNo(customerInfo.get("customerBankCard"));
                                        auth.setBankCode(customerInfo.get("bankCode"));
                                        auth.setSignOrderId(signOrderId);
                                        auth.setNeed_auth(authList.getImportant_auth());
                                        auth.setDetailList1(authList.getImportant_auth_detail());
                                        auth.setDetailList2(authList.getOther_auth_detail());

                                        // Mode 1 hides back navigation on the next screen.
                                        // Finishing here removes this form from the stack, so the
                                        // user cannot return to it.
                                        Intent intent = DeductAuthActivity.createIntent(DeductCreditActivity.this, auth, 1);
                                        DeductCreditActivity.this.startActivity(intent);
                                        DeductCreditActivity.this.finish();
                                    }
                                } else {
                                    // Reached when the response is not OK or has no result; the
                                    // Res error message is shown.
                                    DeductCreditActivity.this.showError(res.getErrorMsg());
                                }
                            }
                        }, throwable -> onSignError(throwable))
        );
    }

    private void onConfirmed(AlertDialog dialog) {
        finish();
    }

    /**
     * Writes the two extras that initViews reads back, 'signOrderId' and 'type'.
     */
    public static Intent createIntent(Context context, String signOrderId, int type) {
        Intent intent = new Intent();
        intent.setClass(context, DeductCreditActivity.class);
        intent.putExtra("signOrderId", signOrderId);
        intent.putExtra("type", type);
        return intent;
    }

    public void setLoading(boolean loading) {
        if (loadingDialog == null) {
            return;
        }
        if (loading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // In the default mode 0, the back key opens MainActivity with CLEAR_TOP instead of popping
        // this screen; other modes use the normal back behaviour.
        if (type == 0) {
            Intent intent0 = MainActivity.createIntent(DeductCreditActivity.this, 0);
            intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deduct_credit);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        // Binding comes before initViews and bindClicks, which use the bound buttons and rows.
        unbinder = ButterKnife.bind(this);
        loadingDialog = PromptHelper.createLoadingDialog(this);
        initViews();
        bindClicks();
    }
}
