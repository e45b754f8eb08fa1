/*
 * Submits an SMS verification code for an SmsPayView and maps each server outcome onto that view.
 * It passes the owner's userId and payToken to the CardPayController it creates when a code is
 * sent. Failure opens the failure screen and success goes to the order. A demand for extra card
 * data opens a CardInputDialog that reports back through SmsPayRequestListener. Response errors
 * have no special case here and go to the base handling.
 */
package com.zenbevio.secure.widget.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.net.AsyncPayRequest;
import com.zenbevio.secure.widget.CountDownTimer;

import org.json.JSONObject;

/**
 * 提交认证码.
 */
class SmsPayRequest extends AsyncPayRequest {

    final SmsPayView owner;

    SmsPayRequest(SmsPayView owner, Context context, PayOrder payInfo,
                         BankCard bankcard, String authcode) {
        super(context, payInfo, bankcard, authcode);
        this.owner = owner;
    }

    @Override
    public void onPayFailed(PayResult result, String retCode, String retMsg) {
        Intent it = new Intent(context, BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", result);
        it.putExtra("PAY_RESULT_RETCODE", retCode);
        it.putExtra("PAY_RESULT_RETMSG", result.getRetMsg());
        it.putExtra("activity_proxy", "PayFailure");
        it.putExtras(bundle);
        context.startActivity(it);
    }

    @Override
    public void onPending(String msg) {
    }

    @Override
    public void onCodeSent() {
        CountDownTimer.getInstance(3).start();
        // At most one controller is kept: if one is showing, it is dismissed before the field is
        // replaced.
        if (owner.payResultDialog != null && owner.payResultDialog.isDialogShowing()) {
            owner.payResultDialog.dismissDialog();
        }
        owner.payResultDialog = new CardPayController(context, order, owner.selectedCard,
                owner.userId, owner.payToken);
        owner.payResultDialog.show();
    }

    @Override
    public void onAddPayRequired(JSONObject jo) {
        owner.cancelDialogs();
        // Unlike onCodeSent, the user id here comes from the order's card list rather than
        // owner.userId, while the token is still the owner's.
        owner.addPayView = new CardInputDialog(context, order, owner.selectedCard, order.getBankCardList().userId, owner.payToken, jo.optString("add_pay_para"));
        owner.addPayView.showDialog();
        owner.addPayView.setListener(new SmsPayRequestListener(this));
    }

    @Override
    public void onBeforeRequest() {
    }

    @Override
    public void onPaySuccess(PayResult result) {
        order.notifyResult(result);
    }
}
