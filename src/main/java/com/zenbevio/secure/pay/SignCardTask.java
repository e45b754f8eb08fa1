/*
 * Runs the bind-card request for PayBankCheckPage and drives the follow-up UI through the owner
 * page's fields. A response opens a CardInputDialog seeded with add_pay_para and watched by
 * SignCardListener. A confirm replaces any CardPayController on screen. A failure opens the
 * PayFailure page with the result and sub-error code, and an error finishes the order with its
 * result.
 */
package com.zenbevio.secure.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.net.AsyncPayRequest;
import com.zenbevio.secure.widget.CountDownTimer;
import com.zenbevio.secure.widget.pay.CardInputDialog;
import com.zenbevio.secure.widget.pay.CardPayController;

import org.json.JSONObject;

class SignCardTask extends AsyncPayRequest {

	final PayBankCheckPage owner;
	final BankCard selectedCard;

	SignCardTask(PayBankCheckPage owner, Context context, PayOrder payOrder,
			BankCard selectedCard, String loadingMsg, boolean withDialog,
			BankCard bankCard) {
		super(context, payOrder, selectedCard, loadingMsg, withDialog);
		this.owner = owner;
		// The base class receives the selectedCard argument, while this field keeps the separate
		// bankCard argument. PayBankCheckPage passes the prepared card first and the user's
		// original card second, and the dialogs are built from the original.
		this.selectedCard = bankCard;
	}

	/**
	 * 绑卡失败，跳转到失败页面
	 */
	@Override
	public void onFailure(PayResult res, String suberror, String sub_message) {
		Intent intent = new Intent(owner.activity, BaseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("PAY_RESULT_FAILURE", res);
		intent.putExtra("PAY_RESULT_RETCODE", suberror);
		intent.putExtra("PAY_RESULT_RETMSG", res.getRetMsg());
		intent.putExtra("activity_proxy", "PayFailure");
		intent.putExtras(bundle);
		owner.startPage(intent);
	}

	@Override
	public void onConfirm() {
		// Cancels the countdown obtained with key 3, the same one SignCardListener.onComplete
		// cancels, before the old controller is closed and a new one is shown.
		CountDownTimer.getInstance(3).cancel();
    	if(owner.cardBindDialog != null && owner.cardBindDialog.isDialogShowing()) {
    		owner.cardBindDialog.dismissDialog();
    	}
		owner.cardBindDialog = new CardPayController(owner.activity, order,
				selectedCard, order.getPaymentInfo().payMode, "");
		
		owner.cardBindDialog.show();
	}

		@Override
	public void onSuccess(String errorJson) {
	}

	@Override
	public void onResponse(JSONObject response) {
		String repsonseRand = response.optString("add_pay_para");
		owner.addPayDialog = new CardInputDialog(context,order, selectedCard,
				order.getPaymentInfo().payMode, "",repsonseRand);
		owner.addPayDialog.showDialog();
		owner.addPayDialog.setPayOnCancel(true);
		owner.addPayDialog.setListener(new SignCardListener(SignCardTask.this));
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onError(PayResult payResult) {
		order.finishWithResult(payResult);
	}
}
