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
 *
 */
class CardPayTask extends AsyncPayRequest {
    /**
     * Owning controller. Its input, pay button, dialogs and retry state are changed directly from
     * the callbacks.
     */
    final CardPayController controller;


    CardPayTask(CardPayController controller, Context context,
                PayOrder payOrder,
                BankCard bankCard, String msg) {
        super(context, payOrder, bankCard, msg);
        this.controller = controller;
    }

    @Override
    public void onPayResult(PayResult result) {
        payOrder.deliverResult(result);
    }

    @Override
    public void onInputReset() {
        // The code is cleared and pay is disabled until a new code is complete.
        controller.authCodeView.setText("");
        controller.payButton.setEnabled(false);
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onAddPayInfo(JSONObject response) {
        // The card dialog is closed first, which also cancels the countdown. The card input dialog
        // then uses the card list's order number and an empty tradeNo.
        controller.dismissDialog();
        controller.cardInputDialog = new CardInputDialog(context,
                payOrder, controller.bankCard,
                payOrder.getCardList().orderNo, "",
                response.optString("add_pay_para"));
        controller.cardInputDialog.show();
        controller.cardInputDialog.setPayFlowListener(new PayRetryListener(this));
    }

    @Override
    public void onRetry() {
        // Restarts the countdown and replaces any retry dialog still showing, so only one retry
        // dialog is open at a time.
        CountDownTimer.getInstance(3)
                .start();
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
    public void onPayFailure(PayResult result,
                                     String retCode, String retMsg) {
        // The result travels as a Parcelable. The message comes from result.getRetMsg(), not from
        // the retMsg argument.
        Intent requestIntent = new Intent(context,
                BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", result);
        requestIntent.putExtra(
                "PAY_RESULT_RETCODE", retCode);
        requestIntent.putExtra(
                "PAY_RESULT_RETMSG", result.getRetMsg());
        requestIntent.putExtra("activity_proxy",
                "PayFailure");
        requestIntent.putExtras(bundle);
        context.startActivity(requestIntent);
    }

    @Override
    public void onError(JSONObject response, String retCode,
                                     String retMsg) {
        // Retcode 700315 opens the phone change prompt. Every other error is handled by the base
        // class.
        if ("700315".equals(retCode)) {
            controller.showModifyPhoneDialog(retMsg);
        } else {
            super.onError(response, retCode, retMsg);
        }
    }
}
