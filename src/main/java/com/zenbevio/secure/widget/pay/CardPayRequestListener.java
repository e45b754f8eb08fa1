/*
 * Reacts to the extra-card-data dialog opened by CardPayRequest. Cancelling resets the owner's
 * payStatus to "0". Completing starts countdown 3, replaces the owner's retry controller with a
 * new one that is shown, and sets payStatus to "1" for the next code request.
 */
package com.zenbevio.secure.widget.pay;

import com.zenbevio.secure.widget.CountDownTimer;

class CardPayRequestListener implements CardInputDialog.PayFlowListener {
    final CardPayRequest request;

    CardPayRequestListener(CardPayRequest request) {
        this.request = request;
    }

    @Override
    public void onCancel() {
        request.owner.payStatus = "0";
    }

    @Override
    public void onComplete() {
        CountDownTimer.getInstance(3).start();
        if (request.owner.retryController != null && request.owner.retryController.isDialogShowing()) {
            request.owner.retryController.dismissDialog();
        }
        request.owner.retryController = new CardPayController(request.context, request.order, request.owner.selectedCard,
                request.order.getBankCardList().userId, "");
        request.owner.retryController.show();
        request.owner.payStatus = "1";
    }
}
