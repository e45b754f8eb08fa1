/*
 * Lets the user pick Alipay or WeChat Pay for a purchase and hands the payment to the chosen SDK.
 * onCreate reads mochaType and price from the intent, creates a PayPresenter, and fills the
 * version label and both price labels. A pay click with a method chosen passes payType and
 * mochaType to presenter.setPageRange. Results come back through the SignView callbacks: showHint
 * takes Alipay order info and runs PayTask off the main thread, showDetail takes a JSON string and
 * sends a WeChat PayReq, and showCount shows a notice for some codes. payType and mochaType are
 * shared state read across these steps.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.presenter.PayPresenter;
import com.soltedor.hmnew.g.contract.SignPresenter;
import com.soltedor.hmnew.g.contract.SignView;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.util.CommonUtils;
import com.alronia.androidkit.widget.NaviBar;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MochaPayActivity extends BaseActivity2<SignPresenter> implements SignView {

    @BindView(R.id.navibar) NaviBar navibar;
    @BindView(R.id.tv_version) TextView tvVersion;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_price2) TextView tvPrice2;
    @BindView(R.id.rl_alipay) RelativeLayout rlAlipay;
    @BindView(R.id.rl_wechat) RelativeLayout rlWechat;
    @BindView(R.id.iv_alipay_check) ImageView ivAlipayCheck;
    @BindView(R.id.iv_wechat_check) ImageView ivWechatCheck;
    @BindView(R.id.btn_pay) Button btnPay;
    /**
     * The values 7, 8 and 9 choose the version label, and 100 changes the success dialog; the
     * value is -1 when the intent lacks the extra.
     */
    private int mochaType;
    /**
     * The default is overwritten in onCreate by the intent extra, which is null when the extra is
     * absent.
     */
    private String price = "19.9";
    /**
     * 0 means no method chosen, 1 means Alipay and 2 means WeChat; submitPay stops with an error
     * while it is 0.
     */
    private int payType = 0;
    private Dialog loadingDialog;

    /**
     * The keys "mochaType" and "price" must match the reads in onCreate.
     */
    public static Intent newIntent(Context context, int mochaType, String price) {
        Intent intent = new Intent();
        intent.setClass(context, MochaPayActivity.class);
        intent.putExtra("mochaType", mochaType);
        intent.putExtra("price", price);
        return intent;
    }

    private void bindClicks() {
        CommonUtils.observeClicksThrottled(rlAlipay, this::selectAlipay);
        CommonUtils.observeClicksThrottled(rlWechat, this::selectWechat);
        CommonUtils.observeClicksThrottled(btnPay, this::submitPay);
    }

    private void selectAlipay(Object o) {
        selectPayType(1);
    }
    private void selectWechat(Object o) {
        selectPayType(2);
    }
    private void submitPay(Object o) {
        if (payType == 0) {
            showError("请选择支付方式");
            return;
        }
        presenter.setPageRange(payType, mochaType);
    }

    /**
     * Stores the choice, then swaps the check icons so only the chosen row shows cb_press. Any
     * type other than 1 or 2 is stored but leaves both icons unchanged.
     */
    private void selectPayType(int type) {
        payType = type;
        switch (type) {
            case 1:
                ivAlipayCheck.setImageResource(R.drawable.cb_press);
                ivWechatCheck.setImageResource(R.drawable.cb_norm);
                break;

            case 2:
                ivAlipayCheck.setImageResource(R.drawable.cb_norm);
                ivWechatCheck.setImageResource(R.drawable.cb_press);
                break;
        }
    }

    /**
     * A mochaType outside 7, 8 and 9, including 100 and -1, leaves tvVersion with whatever text
     * the layout gives it. The same price string goes into both price views.
     */
    private void initViews() {
        navibar.setTitle("在线支付");

        switch (mochaType) {
            case 7:
                tvVersion.setText("基础版");
                break;
            case 8:
                tvVersion.setText("进阶版");
                break;
            case 9:
                tvVersion.setText("信用卡专业版");
                break;
        }

        tvPrice.setText(price);
        tvPrice2.setText(price);
    }

    /**
     * Dialog callback for mochaType 100. FLAG_ACTIVITY_CLEAR_TOP finishes the activities above the
     * target activity, this one included, when that activity is already in the task.
     */
    private void openMainAfterPay(AlertDialog dialog) {
        Intent intent = MainActivity.createIntent(this, 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Opens the detail screen for the same mochaType and finishes this screen, so Back does not
     * return to payment.
     */
    private void openDetailAfterPay(AlertDialog dialog) {
        startActivity(MochaDetailActivity.createIntent(this, mochaType));
        finish();
    }

    /**
     * Must run on the UI thread; doAlipayPay posts it there. mochaType 100 gets an explanatory
     * message and a route back to main, while every other type gets a button that opens the detail
     * screen.
     */
    private void showPaySuccess() {
        if (mochaType == 100) {
            PromptHelper.showDialog(this, "支付成功！", "报告正在生成中，请在2分钟后前往订单 - 墨查企业信用查询", "知道了", R.drawable.ic_toast_success,
                    this::openMainAfterPay);
        } else {
            PromptHelper.showDialog(this, "支付成功！", "", "立即查询", R.drawable.ic_toast_success,
                    this::openDetailAfterPay);
        }
    }



    /**
     * Only the generic failure message gets a dialog, and that dialog has a null button callback.
     * The processing, duplicate, cancelled and network messages go to showError instead.
     */
    private void handlePayResult(String msg) {
        if (msg.equals("支付失败")) {
            PromptHelper.showDialog(this, "支付失败！", "", "重新支付", R.drawable.ic_toast_error, null);
        } else {
            showError(msg);
        }
    }

    /**
     * Runs on the background thread set up in showHint, because payV2 blocks while the Alipay flow
     * is open. The resultStatus string chooses the outcome. 9000 posts the success dialog and
     * leaves msg empty. 8000 and 6004 both map to processing, 5000 to duplicate, 6001 to
     * cancelled, 6002 to network error, and any other status to the generic failure.
     */
    private void doAlipayPay(String orderInfo, ObservableEmitter emitter)  {
        PayTask alipay = new PayTask(this);
        Map<String, String> res = alipay.payV2(orderInfo, true);
        DebugLog.debug(res);
        String msg = "";
        switch (res.get("resultStatus")) {
            case "9000":
                msg = "";
                // 显示支付成功
                ViewUtils.runOnUiThread(this::showPaySuccess);
                break;
            case "8000":
            case "6004":
                msg = "支付处理中";
                break;
            case "5000":
                msg = "重复支付";
                break;
            case "6001":
                msg = "支付取消";
                break;
            case "6002":
                msg = "网络错误";
                break;
            default:
                msg = "支付失败";
                break;
        }
        // An empty msg means success was already posted. finalMsg is an effectively final copy, so
        // the lambda can capture it.
        if (! TextUtils.isEmpty(msg)) {
            String finalMsg = msg;
            ViewUtils.runOnUiThread(() -> handlePayResult(finalMsg));
        }
    }

    @Override
    public void showHint(String orderInfo) {
        // Builds an Observable that runs doAlipayPay on a new thread and subscribes without an
        // observer. Nothing returns through the stream; every result reaches the UI via
        // ViewUtils.runOnUiThread.
        Observable.create(emitter -> doAlipayPay(orderInfo, emitter))
            .subscribeOn(Schedulers.newThread())
            .subscribe();
    }

    @Override
    public void showDetail(String balance) {
        // mochaType is saved under "mochaWxType" before the request is sent, so the value is
        // already stored when any WeChat result is handled.
        SPUtil.putInt2("mochaWxType", mochaType);
        // If any of the seven keys is missing, getString throws a JSONException; the stack trace
        // is printed and no request is sent.
        try {
            JSONObject jo = new JSONObject(balance);
            DebugLog.debug(jo.toString());
            PayReq request = new PayReq();
            request.appId = jo.getString("appid");
            request.partnerId = jo.getString("partnerid");
            request.prepayId = jo.getString("prepayid");
            request.nonceStr = jo.getString("noncestr");
            request.timeStamp = jo.getString("timestamp");
            request.packageValue = jo.getString("package");
            request.sign = jo.getString("sign");

            // A false result from sendReq is split into two messages by checking whether WeChat is
            // installed.
            boolean sendResult = App.getInstance().getWxApi().sendReq(request);
            if (! sendResult) {
                boolean wxInstalled = App.getInstance().getWxApi().isWXAppInstalled();
                if (! wxInstalled) {
                    showError("请安装微信APP");
                } else {
                    showError("微信错误");
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCount(int count) {
        // Only codes 0, 2 and 3 show a toast; 1 and any other value do nothing here.
        switch (count) {
            case 0:
                showToast("账户余额不足！\n请单次查询或联系我司进行充值\n\n4000-000-000");
                break;
            case 2:
                showToast("服务器维护中！\n目前暂停服务 请耐心等待恢复\n\n4000-000-000");
                break;
            case 3:
                showToast("墨查权限未开通！\n如有疑问请联系客服哦~\n\n4000-000-000");
                break;
        }
    }

    @Override
    public void setPresenter(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * mochaType and price are read before initViews, which displays them. The presenter is created
     * before bindClicks, so a pay click never finds it null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mocha_pay);
        unbinder = ButterKnife.bind(this);
        loadingDialog = PromptHelper.createLoadingDialog(this);

        presenter = new PayPresenter(this);

        mochaType = getIntent().getIntExtra("mochaType", -1);
        price = getIntent().getStringExtra("price");

        initViews();
        bindClicks();
    }
}
