/*
 * Carries one card pay request and turns its callbacks into UI steps. The constructor used fixes
 * which owner is set, and the other stays null. Sign-required and extra-parameter callbacks act
 * only for the BankCardDialog owner. Input reset, extra pay info, retry and the phone-change error
 * act only for the CardPayController owner. Failure and final-result callbacks behave the same for
 * both owners.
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
 * 银行卡支付 异步请求
 * <p>
 * Pay request whose callbacks write back into the dialog that started it: the bound-card pay
 * dialog (BankCardDialog: signFlow, payParamController) or the SMS confirm dialog
 * (CardPayController: its input, pay button, dialogs and retry state). Only the owner's field is
 * set; a callback for the other owner passes the event on.
 */
class CardPayTask extends AsyncPayRequest {

    final BankCardDialog bankCardDialog;

    final CardPayController controller;

    CardPayTask(BankCardDialog bankCardDialog, Context context,
                        PayOrder order, BankCard card, String action) {
        super(context, order, card, action);
        this.bankCardDialog = bankCardDialog;
        this.controller = null;
    }

    CardPayTask(CardPayController controller, Context context,
                PayOrder payOrder,
                BankCard bankCard, String msg) {
        super(context, payOrder, bankCard, msg);
        this.bankCardDialog = null;
        this.controller = controller;
    }

    @Override
    public void onSignRequired() {
        if (bankCardDialog == null) {
            super.onSignRequired();
            return;
        }
        // Timer 3 is stopped before the SMS sign view opens.
        CountDownTimer.get(3)
                .stop();

        // Reads the dialog's selectedCard and extraValue at callback time, so it uses whatever the
        // dialog holds when the server asks for signing.
        bankCardDialog.signFlow = new SmsPayView(
                context, payOrder, bankCardDialog.selectedCard,
                payOrder.getCardList().payType, bankCardDialog.extraValue);

        bankCardDialog.signFlow.showDialog();
    }

    @Override
    public void onAddPayParams(JSONObject params) {
        if (bankCardDialog == null) {
            super.onAddPayParams(params);
            return;
        }
        // optString yields an empty string when the response lacks add_pay_para. The SignCallback
        // listener set afterwards decides what happens after this input dialog.
        bankCardDialog.payParamController = new CardInputDialog(
                context, payOrder, bankCardDialog.selectedCard,
                payOrder.getCardList().payType, bankCardDialog.extraValue,
                params.optString("add_pay_para"));

        bankCardDialog.payParamController.showDialog();
        bankCardDialog.payParamController
                .setListener(new SignCallback(this));
    }

    @Override
    public void onPayStatusChanged(String newStatus) {

    }

    @Override
    public void onPayFailed(PayResult payResult,
                            String retCode, String retMsg) {
        // Opens the PayFailure screen with the whole result in a bundle. The message it shows
        // comes from payResult, not from the retMsg argument.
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
        // A final result ends the order with it.
        payOrder.deliverResult(payResult);
    }

    @Override
    public void onPayCanceled() {

    }

    @Override
    public void onInputReset() {
        if (controller == null) {
            return;
        }
        // Clears the entered code and disables pay until new input arrives.
        controller.authCodeView.setText("");
        controller.payButton.setEnabled(false);
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onAddPayInfo(JSONObject response) {
        if (controller == null) {
            super.onAddPayInfo(response);
            return;
        }
        // The controller's current dialog is closed before the extra-info input replaces it. The
        // order number goes where the bound-card flow passes the pay type, and the extra value is
        // empty. PayRetryListener then handles the outcome.
        controller.dismissDialog();
        controller.cardInputDialog = new CardInputDialog(context,
                payOrder, controller.bankCard,
                payOrder.getCardList().orderNo, "",
                response.optString("add_pay_para"));
        controller.cardInputDialog.showDialog();
        controller.cardInputDialog.setListener(new PayRetryListener(this));
    }

    @Override
    public void onRetry() {
        if (controller == null) {
            super.onRetry();
            return;
        }
        CountDownTimer.getInstance(3)
                .start();
        // An existing retry dialog is dismissed only while showing. It is then replaced by a new
        // controller for the same card and order number.
        if (controller.retryController != null
                && controller.retryController.isDialogShowing()) {
            controller.retryController.dismissDialog();
        }
        controller.retryController = new CardPayController(
                context, payOrder,
                controller.bankCard, payOrder.getCardList().orderNo,
                "");
        controller.retryController.show();
    }

    @Override
    public void onError(JSONObject response, String retCode,
                                     String retMsg) {
        // Retcode 700315 opens the phone change prompt of the owning controller. Every other
        // error is handled by the base class.
        if ("700315".equals(retCode) && controller != null) {
            controller.showModifyPhoneDialog(retMsg);
        } else {
            super.onError(response, retCode, retMsg);
        }
    }
}
