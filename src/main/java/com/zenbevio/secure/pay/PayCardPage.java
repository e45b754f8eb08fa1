/*
 * Shows the card payment dialog that matches the session's payment info and reacts when the page
 * is destroyed. onCreate opens an AuthFlowController when safeCard is "true" and otherwise picks a
 * dialog by pay mode. Each show method closes the previous instance of its own kind before
 * creating a new one, and onStop closes all three.
 */
package com.zenbevio.secure.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.util.BankCardChecker;
import com.zenbevio.secure.util.SessionManager;
import com.zenbevio.secure.widget.pay.AuthFlowController;
import com.zenbevio.secure.widget.pay.BankCardDialog;
import com.zenbevio.secure.widget.pay.CardPayView;

import java.util.List;

public class PayCardPage extends BasePage {
	private BankCardList paymentInfo;
	private CardPayView  processDialog = null;
	private BankCardDialog   cardDialog = null;
	private AuthFlowController loadingDialog = null;

	private PayOrder payOrder;

	/**
	 * 根据支付方式显示对应的对话框
	 */
	private void showPayDialog() {
		String payMode = paymentInfo.payMode;
		// Modes "2", "5" and "1" all open BankCardDialog, and "4" opens CardPayView; any other
		// mode shows nothing.
		if (payMode.equalsIgnoreCase("2") || payMode.equalsIgnoreCase("5")) {
			if (cardDialog != null) {
				cardDialog.dismissAll();
			}
			cardDialog = new BankCardDialog(activity, payOrder);
			cardDialog.show();
		}
		else if (payMode.equalsIgnoreCase("1")){
			if (cardDialog != null) {
				cardDialog.dismissAll();
			}
			cardDialog = new BankCardDialog(activity, payOrder);
			cardDialog.show();
		} else if (payMode.equalsIgnoreCase("4")) {
			if (processDialog != null) {
				processDialog.cancelDialogs();
			}
			processDialog = new CardPayView(activity, payOrder);
			processDialog.showDialog();
		}
	}

	private void showLoadingDialog() {
		if (this.loadingDialog != null) {
			loadingDialog.dismissDialog();
		}
		this.loadingDialog = new AuthFlowController(activity, payOrder);
		loadingDialog.show();
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onDestroy() {
		// If the user has no card that BankCardChecker accepts, the page forwards to PayMain and
		// closes. Otherwise whichever dialog is still showing refreshes its cards, with
		// BankCardDialog checked first.
		if (null != paymentInfo) {
			List<BankCard> bankList = paymentInfo.cards;
			if (null == bankList || bankList.isEmpty()
					|| !BankCardChecker.hasSupportedCard(paymentInfo, bankList)) {
				Intent intent = new Intent(activity,BaseActivity.class);
				intent.putExtra("activity_proxy", "PayMain");
				startPage(intent);
				finishPage();
				return ;
			}
			if (null != cardDialog && cardDialog.isShowing()) {
				cardDialog.refreshCards();
				return ;
			}
			if (processDialog != null && processDialog.isDialogShowing()) {
				processDialog.checkSelectedCard();
				return;
			}
		}
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onSaveState(Bundle outState) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		payOrder = SessionManager.getPayOrder(activity.sessionKey);

		// Without an order in the session nothing is shown. When an order exists its paymentInfo
		// must be non-null, because safeCard is read from it directly.
		if (payOrder == null) {
			return;
		}
		paymentInfo = payOrder.getPaymentInfo();
		boolean isSafecard = "true".equalsIgnoreCase(paymentInfo.safeCard);
		if (isSafecard) {
			showLoadingDialog();
		} else {
			showPayDialog();
		}
	}

	@Override
	public void onStop() {
		if (null != processDialog) {
			processDialog.cancelDialogs();
		}
		if (null != cardDialog) {
			cardDialog.dismissAll();
		}
		if (null != loadingDialog) {
			loadingDialog.dismissDialog();
		}
	}
}
