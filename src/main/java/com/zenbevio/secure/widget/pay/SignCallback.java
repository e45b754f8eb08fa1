/*
 * Follows the extra-parameter dialog of the bound-card flow. Cancelling resets payStatus to "0".
 * Completing stops timer 3, opens a new SmsPayView with the dialog's current card and extra value,
 * and sets payStatus to "1".
 */
package com.zenbevio.secure.widget.pay;

import com.zenbevio.secure.widget.CountDownTimer;

/**
 * Created only in onAddPayParams after bankCardDialog is checked non-null.
 */
class SignCallback implements CardInputDialog.PayFlowListener {

    final CardPayTask payTask;

    SignCallback(CardPayTask payTask) {
        this.payTask = payTask;
    }

    @Override
    public void onCancel() {
        payTask.bankCardDialog.payStatus = "0";
    }

    @Override
    public void onComplete() {
        CountDownTimer.get(3)
                .stop();

        payTask.bankCardDialog.signFlow = new SmsPayView(
                payTask.context, payTask.payOrder, payTask.bankCardDialog.selectedCard,
                payTask.payOrder.getCardList().payType, payTask.bankCardDialog.extraValue);
        payTask.bankCardDialog.signFlow.showDialog();
        payTask.bankCardDialog.payStatus = "1";
    }
}
