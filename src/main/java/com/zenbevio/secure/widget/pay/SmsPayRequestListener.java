/*
 * Handles the extra-card-data dialog opened by SmsPayRequest. Cancel resets the owner's payStatus
 * to "0". Completion starts countdown 3 and replaces any showing payResultDialog with a new
 * CardPayController built from the owner's card, userId and payToken. It also sets payStatus to
 * "1", which SmsPayView sends with its next code request.
 */
package com.zenbevio.secure.widget.pay;

import com.zenbevio.secure.widget.CountDownTimer;

class SmsPayRequestListener implements CardInputDialog.PayFlowListener {
    final SmsPayRequest request;

    SmsPayRequestListener(SmsPayRequest request) {
        this.request = request;
    }

    @Override
    public void onCancel() {
        request.owner.payStatus = "0";
    }

    @Override
    public void onComplete() {
        CountDownTimer.getInstance(3).start();

        if (request.owner.payResultDialog != null && request.owner.payResultDialog.isDialogShowing()) {
            request.owner.payResultDialog.dismissDialog();
        }
        request.owner.payResultDialog = new CardPayController(request.context, request.order, request.owner.selectedCard,
                request.owner.userId, request.owner.payToken);
        request.owner.payResultDialog.show();
        request.owner.payStatus = "1";
    }
}
