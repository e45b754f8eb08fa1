/*
 * Receives WeChat payment results and turns each one into a dialog, a toast or a move to another
 * screen. The WeChat API object from App parses the intent that started this activity in onCreate,
 * and any later intent in onNewIntent, then calls onReq or onResp here. onResp acts only on pay
 * responses. Success shows a dialog whose button opens the main screen or the detail screen,
 * chosen by the stored "mochaWxType" value. Cancel shows a toast and closes, and every other code
 * shows a failure dialog that closes on its button.
 */
package com.soltedor.hmnew.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.ui.activity.MochaDetailActivity;
import com.soltedor.hmnew.ui.activity.BaseMvpActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends BaseMvpActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        useStatusBarLayout = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        App.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent, because a reused
        // instance gets the new payment result here rather than through onCreate.
        setIntent(intent);
        App.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        DebugLog.debug(baseReq);
    }

    @Override
    public void onResp(BaseResp resp) {
        DebugLog.debug(resp.errCode);

        // Responses of any other type are only logged by the errCode line above.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {//微信支付请求应答
            switch (resp.errCode) {
                // On success, a stored mochaWxType of exactly 100 shows a dialog saying the report
                // is being generated, and its button leads to the main screen; every other value
                // leads to the detail screen.
                case BaseResp.ErrCode.ERR_OK://0
                    // 支付成功
                    if (SPUtil.getInt2("mochaWxType") == 100) {
                        PromptHelper.showDialog(this, "支付成功！","报告正在生成中，请在2分钟后前往订单 - 墨查企业信用查询","知道了",
                                R.drawable.ic_toast_success, dialog -> { openMainActivity(dialog); });
                    } else {
                        PromptHelper.showDialog(this, "支付成功！", "", "立即查询",
                                R.drawable.ic_toast_success, dialog -> { openMochaDetail(dialog); });
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    PromptHelper.showProgressToast("支付取消");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                default:
                    // 支付失败
                    // Closes on the dialog's button, so the dialog is seen before the pay screen
                    // returns.
                    PromptHelper.showDialog(this, "支付失败！", "", "重新支付",
                            R.drawable.ic_toast_error, dialog -> finish());
                    break;
            }
        }
    }

    private void openMochaDetail(AlertDialog dialog) {
        // The same stored mochaWxType is passed on to the detail screen, and finish() removes this
        // result screen so back does not return to it.
        startActivity(MochaDetailActivity.createIntent(this, SPUtil.getInt2("mochaWxType")));
        finish();
    }

    private void openMainActivity(AlertDialog dialog) {
        Intent intent = MainActivity.createIntent(this, 0);
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
