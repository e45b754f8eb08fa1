/*
 * Reacts to the card input dialog that PayRequestTask opens after an SMS is sent. Cancelling
 * clears the page's SMS flag. Completing locks countdown 3, replaces any showing CardPayController
 * with a new one for the same order and saved card, and marks the SMS step done.
 */
package com.zenbevio.secure.pay;

import com.zenbevio.secure.widget.CountDownTimer;
import com.zenbevio.secure.widget.pay.CardInputDialog;
import com.zenbevio.secure.widget.pay.CardPayController;

class PayDialogListener implements CardInputDialog.PayFlowListener {

    final PayRequestTask task;

    PayDialogListener(PayRequestTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        task.page.payResultFlag = "0";
    }

    @Override
    public void onComplete() {
        CountDownTimer.get(3).lock();
        if (task.page.cardPayController != null && task.page.cardPayController.isDialogShowing()) {
            task.page.cardPayController.dismissDialog();
        }
        task.page.cardPayController = new CardPayController(task.page.activity, task.payInfo, task.savedCard, task.payInfo.getBankCardList().token, "");
        task.page.cardPayController.setAddPayResult("1");
        task.page.cardPayController.show();
        task.page.payResultFlag = "1";
    }
}
