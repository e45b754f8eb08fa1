/*
 * Submits a typed verification code as a payment request for a CardPayView and turns each server
 * outcome into UI on that view. Failure opens a failure screen and success is passed to the order.
 * A sent code swaps in a fresh CardPayController, and a demand for extra card data opens a
 * CardInputDialog that reports back through CardPayRequestListener. Code "700315" reopens the
 * modify-phone prompt. The request reads and replaces the owner's package-private fields directly,
 * so the owner's views must exist before it runs.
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
class CardPayRequest extends AsyncPayRequest {
    /**
     * CardPayRequestListener reaches the view through this field as well.
     */
    final CardPayView owner;

    CardPayRequest(CardPayView owner, Context context, PayOrder payInfo,
                          BankCard bankcard, String authcode) {
        super(context, payInfo, bankcard, authcode);
        this.owner = owner;
    }

    @Override
    public void onPayFailed(PayResult result, String retCode, String retMsg) {
        // The failure screen is BaseActivity routed by the "activity_proxy" extra. The whole
        // result travels as a parcelable in the bundle, and the code and message go as separate
        // extras.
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

        // Only one controller is kept: if one is showing, it is dismissed before the field is
        // overwritten.
        if (owner.retryController != null && owner.retryController.isDialogShowing()) {
            owner.retryController.dismissDialog();
        }
        owner.retryController = new CardPayController(context, order, owner.selectedCard, order.getBankCardList().userId, "");
        owner.retryController.show();
    }

    @Override
    public void onAddPayRequired(JSONObject jo) {
        // Closes every owner dialog and cancels its countdown before the extra-data dialog takes
        // over.
        owner.cancelDialogs();
        owner.addPayView = new CardInputDialog(context, order, owner.selectedCard, order.getBankCardList().userId, "", jo.optString("add_pay_para"));
        owner.addPayView.showDialog();
        owner.addPayView.setListener(new CardPayRequestListener(this));
    }

    @Override
    public void onResponseError(JSONObject jo, String retCode, String retMsg) {
        if ("700315".equals(retCode)) {//ret_code,700315,提示信息前端去拦截：，
            owner.showModifyPhoneDialog(retMsg);
        } else {
            super.onResponseError(jo, retCode, retMsg);
        }
    }

    @Override
    public void onBeforeRequest() {
        // Clears the field and disables confirm, so confirm is enabled again only when a complete
        // code is typed.
        owner.authCodeEdit.setText("");
        owner.confirmButton.setEnabled(false);
    }

    @Override
    public void onPaySuccess(PayResult result) {
        order.notifyResult(result);
    }
}
