/*
 * Decides what happens next for the order stored in the session: it either finishes the order with
 * a result, forwards to another proxied page or starts a bind request. onCreate takes one of three
 * paths. Sign mode runs card auth init and opens a sign page; pay_product "7" first fetches a fund
 * channel; every other case goes straight to queryPayment. The query result feeds checkBankRoute,
 * which routes by agreement number, then by card-number prefix, then by the user's card list. A
 * matched agreement card starts SignCardTask, which stores its dialogs in cardBindDialog and
 * addPayDialog; its listener toggles channelFlag.
 */
package com.zenbevio.secure.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.BankInfo2;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.net.BankQuery;
import com.zenbevio.secure.net.CardAuthInitTask;
import com.zenbevio.secure.net.FundTypeTask;
import com.zenbevio.secure.net.PaySdkInitTask;
import com.zenbevio.secure.net.ResultCode;
import com.zenbevio.secure.ui.StringRes;
import com.zenbevio.secure.util.BankCardChecker;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SessionManager;
import com.zenbevio.secure.widget.pay.CardInputDialog;
import com.zenbevio.secure.widget.pay.CardPayController;

import java.util.List;

import org.json.JSONObject;

public class PayBankCheckPage extends BasePage {
	private BankCardList paymentInfo;
	private PayOrder2 payCard;

	private PayOrder payOrder;
	
	/**
	 * Set by SignCardTask and SignCardListener and dismissed in onStop; it stays null until a bind
	 * controller has been shown.
	 */
	CardPayController cardBindDialog = null;
	CardInputDialog addPayDialog;
	/**
	 * Passed as the last start argument of SignCardTask; SignCardListener sets it to "1" when card
	 * input completes and back to "0" on cancel.
	 */
	String channelFlag="0";

	private void startBindTask(BankCard selectedCard) {
		// The request carries the card returned by PayUtils.prepareCard, while SignCardTask keeps
		// the untouched selectedCard for the dialogs it opens later.
		new SignCardTask(this, activity, payOrder,
				PayUtils.prepareCard(selectedCard, payOrder), StringRes.LOADING_BIND_CARD,
				true, selectedCard).start(paymentInfo.payMode,"", "",channelFlag);
	}

	/**
	 * 初始化支付并获取用户的银行卡信息
	 */
	private void queryPayment() {
		new PaySdkInitTask(activity, payOrder.getOrderInfo(), StringRes.LOADING_QUERY) {
			@Override
			public void onRequestFailed(JSONObject errorJson, String retCode,
					String retMsg) {
				// Known failure codes map to fixed results. If the code or message is empty, the
				// generic 9999 result is used; otherwise the server's error JSON is passed back as
				// is.
				if (ResultCode.CODE_PAY_SIGN_INVALID.code.equals(retCode))
					payOrder.finishWithResult(new PayResult(
							"{'ret_code':'1001','ret_msg':'商户请求签名错误'}"));
				else if (ResultCode.NETWORK_CONN_TIMEOUT.code.equals(retCode))
					payOrder.finishWithResult(new PayResult(
							"{'ret_code':'1009','ret_msg':'网络连接超时，请检查网络设置'}"));
				else if (ResultCode.TRADER_APP_ID_ILLEGAL.code.equals(retCode))
					payOrder.finishWithResult(new PayResult(
							"{'ret_code':'1010','ret_msg':'该app[app_id]未在示例平台报备'}"));
				else if (ResultCode.SIGN_CARD_UNSUPPORT.code
						.equals(retCode))
					payOrder.finishWithResult(new PayResult(
							"{'ret_code':'1008','ret_msg':'银行卡号无效'}"));
				else if (PayUtils.isEmpty(retCode) || PayUtils.isEmpty(retMsg))
					payOrder.finishWithResult(new PayResult(
							"{'ret_code':'9999','ret_msg':'交易异常，请联系客服'}"));
				else
					payOrder.finishWithResult(new PayResult(errorJson.toString()));
			}

			@Override
			public void onResult(BankCardList cardList) {
				super.onResult(cardList);
				// The list is stored on the order first and paymentInfo is then read back from the
				// order; checkBankRoute depends on paymentInfo being set.
				payOrder.setPaymentInfo(cardList);
				paymentInfo = payOrder.getPaymentInfo();
				checkBankRoute();
			}
		}.start();
	}

	/**
	 * 检测用户签约的卡
	 */
	private void checkBankRoute() {
		String agreeNo = payCard.agree_no;
		List<BankCard> bankList = paymentInfo.cards;
		// Only numbers longer than 10 characters are queried, by their first 10 characters. For
		// example, a 16-digit number sends its first 10 digits, while a 10-digit number gives an
		// empty prefix and falls through to the card-list branch. bank_no must not be null.
		String bankNo = (payCard.bank_no.length() > 10 ? payCard.bank_no
				.substring(0, 10) : "");

		// 订单未带协议号时使用返回的协议号
		if (!PayUtils.isEmpty(paymentInfo.agreeNo) && PayUtils.isEmpty(agreeNo)) {
			agreeNo = paymentInfo.agreeNo;
		}
		if (!TextUtils.isEmpty(agreeNo)) {
			BankCard selectedCard = null;
			if ((bankList != null) && !bankList.isEmpty()) {
				// The first card whose agreementNo equals the agreement number is chosen. Each
				// listed card needs a non-null agreementNo for this comparison.
				for (int i = 0; i < bankList.size(); i++) {
					if (bankList.get(i).agreementNo.equals(agreeNo)) {
						selectedCard = bankList.get(i);
						break;
					}
				}
			}
			if (selectedCard != null) { // 根据协议号找到了卡
				String payMode = paymentInfo.payMode;
				// Only pay modes "1" and "4" bind the matched card; any other mode ends the order
				// with the generic 9999 result.
				if (payMode.equals("1") || payMode.equals("4")) {
					startBindTask(selectedCard);
				} else {
					payOrder.finishWithResult(new PayResult(
							"{'ret_code':'9999','ret_msg':'交易异常，请联系客服'}"));
				}
			} else {
				payOrder.finishWithResult(new PayResult(
						"{'ret_code':'1007','ret_msg':'不存在绑定的卡'}"));
			}
		} else if (!TextUtils.isEmpty(bankNo)) {
			// The prefix is sent with query type "1". A known bank forwards to PayMain, and an
			// unknown bank ends the order with 1008.
			new BankQuery(activity, payOrder, StringRes.LOADING_QUERY) {
				@Override
				public void onBankResult(List bankList, String bankCode) {
					Intent intent = new Intent(activity,
							BaseActivity.class);
					intent.putExtra("activity_proxy",
							"PayMain");
					activity.startActivity(intent);
					activity.finish();
				}

				@Override
				public void onRequestFailed(JSONObject errorJson,
						String retCode, String retMsg) {
					if (!PayUtils.isEmpty(retCode)
							&& ResultCode.NOT_SUPPORT_BANKCARD.code
									.equals(retCode)) {
						order
								.finishWithResult(new PayResult(
										errorJson.toString()));
					} else {
						// For pay_product "2" the order is finished with 1008, and the base
						// failure handling still runs afterwards.
						if (payCard.pay_product
								.equals("2"))
							order
									.finishWithResult(new PayResult(
											"{'ret_code':'1008','ret_msg':'银行卡号无效'}"));
						super.onRequestFailed(errorJson,
								retCode, retMsg);
					}
				}

				@Override
				public void onNoBank() {
					order
							.finishWithResult(new PayResult(
									"{'ret_code':'1008','ret_msg':'银行卡号无效'}"));
				}
			}.start(bankNo, "1");
		} else {
			Intent intent;
			// With no agreement number and no usable card number, the card list opens only when it
			// holds a card that BankCardChecker accepts; otherwise the main pay page is shown.
			if (bankList != null && !bankList.isEmpty()
					&& BankCardChecker.hasSupportedCard(paymentInfo, bankList)) {
				// 进入银行卡列表
				intent = new Intent(activity, BaseActivity.class);
				intent.putExtra("activity_proxy", "PayBankList");
			} else {
				// 跳转回主页面
				intent = new Intent(activity, BaseActivity.class);
				intent.putExtra("activity_proxy", "PayMain");
			}
			activity.startActivity(intent);
			activity.finish();
		}
	}

	private void startSignActivity() {
		Intent intent;
		// pay_product "0" opens the quick sign page; every other value opens the standard sign
		// page.
		if (payCard.pay_product.equals("0")) {
			intent = new Intent(activity, BaseActivity.class);
			intent.putExtra("activity_proxy", "SignQuickCard");
		} else {
			intent = new Intent(activity, BaseActivity.class);
			intent.putExtra("activity_proxy", "SignCard");
		}
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onStart() {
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
		payCard = payOrder.getOrderInfo();
		// Sign mode never runs the payment query, which is why the block ends with a return.
		if (payCard.isSignMode) {
			new CardAuthInitTask(activity, payCard, StringRes.LOADING_SIGN_INIT) {
				@Override
				public void onRequestFailed(JSONObject errorJson, String retCode,
						String retMsg) {
					payOrder.finishWithResult(new PayResult(errorJson.toString()));
				}

				@Override
				public void onResult(BankInfo2 bankInfo) {
					super.onResult(bankInfo);
					payOrder.setSignInfo(bankInfo);
					// A new BankCardList holding only the token and trader name becomes the
					// order's payment info before the sign page opens.
					paymentInfo = new BankCardList();
					paymentInfo.token = bankInfo.token;
					paymentInfo.nameTrader = bankInfo.name_trader;
					payOrder.setPaymentInfo(paymentInfo);
					startSignActivity();
				}
			}.start();
			return;
		}
		
		// Fund products need a channel first: pay_chnl is filled from the fund type result before
		// queryPayment sends the order info.
		if("7".equals(payCard.pay_product)) {
			new FundTypeTask(activity, payOrder) {

				@Override
				public void onFundTypeResult(String payChnl) {
					payCard.pay_chnl = payChnl;
					queryPayment();
				}
			}.start();
		} else {
			queryPayment();
		}
		
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onStop() {
		if (null != cardBindDialog) {
			cardBindDialog.dismissDialog();
		}
	}

}
