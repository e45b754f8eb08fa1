/*
 * Reacts to the card input dialog opened by SignCardTask. Cancel resets the owner page's
 * channelFlag to "0". Completion stops the countdown, opens a CardPayController for the chosen
 * card with add-pay result "1", and sets the flag to "1".
 */
package com.zenbevio.secure.pay;

import com.zenbevio.secure.widget.CountDownTimer;
import com.zenbevio.secure.widget.pay.CardInputDialog;
import com.zenbevio.secure.widget.pay.CardPayController;

class SignCardListener implements CardInputDialog.PayFlowListener {
	final SignCardTask task;

	SignCardListener(SignCardTask task) {
		this.task = task;
	}

	@Override
	public void onCancel() {
		task.owner.channelFlag = "0";
	}
 
	@Override
	public void onComplete() {
		CountDownTimer.getInstance(3).cancel();
		task.owner.cardBindDialog = new CardPayController(task.owner.activity, task.order,
				task.selectedCard, task.order.getPaymentInfo().payMode, "");
		task.owner.cardBindDialog.setAddPayResult("1");
		task.owner.cardBindDialog.show();
		task.owner.channelFlag = "1";
	}
}
