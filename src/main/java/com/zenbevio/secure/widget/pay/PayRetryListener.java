/*
 * Handles the extra card input dialog started during a CardPayTask, recording the outcome in the
 * task's controller. On completion it restarts the shared countdown for key 3 and dismisses any
 * earlier retry controller still showing. It then opens a fresh CardPayController for the same
 * card, with the card list's order number and an empty trade number.
 */
package com.zenbevio.secure.widget.pay;

import com.zenbevio.secure.widget.CountDownTimer;

class PayRetryListener implements CardInputDialog.PayFlowListener {
    final CardPayTask task;

    PayRetryListener(CardPayTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        task.controller.addPayResult = "0";
    }

    @Override
    public void onComplete() {
        // The countdown restarts before the new controller shows, so its show leaves the running
        // timer as it is.
        CountDownTimer.getInstance(3).start();
        if (task.controller.retryController != null
                && task.controller.retryController.isDialogShowing()) {
            task.controller.retryController.dismissDialog();
        }
        task.controller.retryController = new CardPayController(
                task.context, task.payOrder,
                task.controller.bankCard, task.payOrder.getCardList().orderNo, "");
        task.controller.retryController.show();
        task.controller.addPayResult = "1";
    }
}
