/*
 * Drives an operator-verification step for one order: the order arrives as JSON in the launch
 * intent, detail slot 3 of that order decides the opening notice and which input lines to show,
 * and taps on the send-code and submit buttons build a parameter map for the verify presenter. The
 * presenter reports back through showStatus, onVerifyPassed and setLoading. View binding must
 * happen before the notice is shown, because the notice step already toggles the bound input
 * lines.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.presenter.VerifyPresenter2;
import com.soltedor.hmnew.g.contract.VerifyContractPresenter;
import com.soltedor.hmnew.g.contract.VerifyContractView;
import com.soltedor.hmnew.model.MochaOrder;
import com.soltedor.hmnew.model.MochaOrderDetail;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.view.MyLine;

import java.util.HashMap;

public class MochaYYActivity extends BaseActivity2<VerifyContractPresenter> implements
        VerifyContractView {

    @BindView(R.id.line_isp)
    MyLine lineIsp;
    @BindView(R.id.line_sms)
    MyLine lineSMS;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private Dialog loadingDialog;
    private MochaOrder order;

    /**
     * Serialises the whole order to a JSON string under "MOCHA_ORDER"; onCreate parses it back
     * with the same key, so the two must stay in step.
     */
    public static Intent getStartIntent(Context context, MochaOrder order) {
        Intent intent = new Intent();
        intent.setClass(context, MochaYYActivity.class);
        intent.putExtra("MOCHA_ORDER", JSON.toJSONString(order));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mocha_yy);
        // Binding comes first because showDetailDialog below calls showStatus, which touches
        // lineIsp and lineSMS; unbinder is kept for the base class to release.
        unbinder = ButterKnife.bind(this);
        loadingDialog = PromptHelper.createLoadingDialog(this);

        presenter = new VerifyPresenter2(this);

        // A missing extra gives a null order here, and showDetailDialog would then fail on
        // order.getDetail(3).
        order = JSON.parseObject(getIntent().getStringExtra("MOCHA_ORDER"), MochaOrder.class);
        showDetailDialog();
        // Listeners are attached after order is parsed, since both handlers read order on every
        // tap.
        bindClickListeners();
    }

    /**
     * Picks one of three notices: two texts when slot 3 is switched on (type 8 gets its own
     * wording and button label), and a maintenance text when it is off. Then it reveals the input
     * lines named by the slot's wait field, with error false so no error text is shown yet.
     */
    private void showDetailDialog() {
        final MochaOrderDetail detail = order.getDetail(3);
        boolean detailOn = order.isDetailOn(3);
        String content, confirmButtonText;
        if (detailOn) {
            if (order.getType() == 8) {
                content = "此功能内测体验中，不额外收费。\n如遇查询失败请谅解。";
                confirmButtonText = "我知道了";
            } else {
                content = "本查询功能目前试运营，查询不成功不收费";
                confirmButtonText = "确认";
            }
        } else {
            content = "运营商数据维护中，请等待恢复后尝试";
            confirmButtonText = "确认";
        }
        PromptHelper.showDialog(this, content, "", confirmButtonText, 0, dialog1 -> finishIfNotDetailOn(detailOn, dialog1));

        showStatus(detail.getWaitField(), false);
    }

    /**
     * Only the maintenance case (detailOn false) leaves the screen on confirm; otherwise the
     * dialog just closes and the user stays to verify.
     */
    private void finishIfNotDetailOn(boolean detailOn, AlertDialog dialog) {
        if (!detailOn) {
            onBackPressed();
        }
    }

    private void bindClickListeners() {
        CommonUtils.observeClicksThrottled(lineSMS.getBtnSendSMS(), o -> resendCaptcha(o));
        CommonUtils.observeClicksThrottled(btnSubmit, o -> submitCaptcha(o));
    }

    /**
     * Same request as submitCaptcha except resendCaptcha is "1", and the SMS line starts its
     * countdown right after the request is issued.
     */
    private void resendCaptcha(Object o) {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", order.getId() + "");
        param.put("selId", order.getDetail(3).getId());
        param.put("resendCaptcha", "1");
        // Each input line adds its own entries to the shared map after the id fields, so the
        // presenter gets one map with order id, slot id and every field the user typed.
        lineIsp.putParam(param);
        lineSMS.putParam(param);
        presenter.submitVerify(param);
        lineSMS.startCountdown();
    }

    private void submitCaptcha(Object o) {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", order.getId() + "");
        param.put("selId", order.getDetail(3).getId());
        param.put("resendCaptcha", "0");
        lineIsp.putParam(param);
        lineSMS.putParam(param);
        presenter.submitVerify(param);
    }

    @Override
    public void setPresenter(VerifyContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onVerifyPassed() {
        // Verification was accepted; confirming the "querying" dialog leaves the screen.
        PromptHelper.showDialog(this, "查询中", "请耐心等待查询结果", "确认", 0, dialog1 -> finishOnConfirm(dialog1));
    }

    private void finishOnConfirm(AlertDialog dialog) {
        onBackPressed();
    }

    /**
     * Uses substring matching, so one field string can name both lines. Example:
     * "isperror,captcha" with error true shows the ISP line with the wrong-password message, then
     * the SMS line with the enter-code message, since it does not contain "captchaerror". Empty or
     * null input does nothing.
     */
    @Override
    public void showStatus(String verifyField, boolean error) {
        if (TextUtils.isEmpty(verifyField)) {
            return;
        }
        if (verifyField.contains("isp")) {
            lineIsp.setVisibility(View.VISIBLE);
            if (error) {
                if (verifyField.contains("isperror")) {
                    showError("服务密码错误");
                } else {
                    showError("请输入正确的服务密码");
                }
            }
        }
        if (verifyField.contains("captcha")) {
            lineSMS.setVisibility(View.VISIBLE);
            if (error) {
                if (verifyField.contains("captchaerror")) {
                    showError("验证码错误");
                } else {
                    showError("请输入验证码");
                }
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

}
