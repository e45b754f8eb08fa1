package com.zenbevio.secure.widget.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.net.AsyncPayRequest;
import com.zenbevio.secure.widget.TaskTimer;

import org.json.JSONObject;

/**
 * Pay request whose callbacks write back into the dialog: signFlow, payParamController and the
 * order result.
 */
class CardPayTask extends AsyncPayRequest {

    final BankCardDialog bankCardDialog;

    CardPayTask(BankCardDialog bankCardDialog, Context context,
                        PayOrder order, BankCard card, String action) {
        super(context, order, card, action);
        this.bankCardDialog = bankCardDialog;
    }

    @Override
    public void onSignRequired() {
        // The same timer is stopped in SignCallback.onComplete before it opens this view.
        TaskTimer.get(3)
                .stop();

        // Stored on the dialog so dismissAll can close it.
        bankCardDialog.signFlow = new SmsPayView(
                context, payOrder, bankCardDialog.selectedCard,
                payOrder.getCardList().payType, bankCardDialog.extraValue);

        bankCardDialog.signFlow.open();
    }

    @Override
    public void onAddPayParams(JSONObject params) {
        // "add_pay_para" comes from the server reply. optString yields "" when it is absent.
        bankCardDialog.payParamController = new CardInputDialog(
                context, payOrder, bankCardDialog.selectedCard,
                payOrder.getCardList().payType, bankCardDialog.extraValue,
                params.optString("add_pay_para"));

        bankCardDialog.payParamController.showDialog();
        // Completing or cancelling this input updates the dialog's payStatus through SignCallback.
        bankCardDialog.payParamController
                .setListener(new SignCallback(this));
    }

    @Override
    public void onPayStatusChanged(String newStatus) {

    }

    @Override
    public void onPayFailed(PayResult payResult,
                            String retCode, String retMsg) {
        // Opens the PayFailure screen with the result, the code and the message from payResult.
        Intent intent = new Intent(context, BaseActivity.class);
        Bundle bundle = new Bundle();

        bundle.putParcelable("PAY_RESULT_FAILURE", payResult);
        intent.putExtra("PAY_RESULT_RETCODE", retCode);
        intent.putExtra("PAY_RESULT_RETMSG", payResult.getRetMsg());
        intent.putExtra("activity_proxy", "PayFailure");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onPayResult(PayResult payResult) {
        // A final result is kept on the order.
        payOrder.setPayResult(payResult);
    }

    @Override
    public void onPayCanceled() {

    }
}
