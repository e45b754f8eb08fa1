/*
 * Runs a bank-card pay or bind screen. A typed or preset card number is looked up by its first ten
 * digits with BankQuery, and the chosen BankItem decides which of the name, CVV and valid-time
 * fields show. Widgets report changes through proxy callbacks and requestButtonUpdate, whose
 * handler re-evaluates the pay and bind buttons. Paying validates input, builds a BankCard and
 * sends it with risk-control records from recordInputTrace and addFkRecord. An SMS-sent reply
 * stores its add_pay_para per bank and card type, and hasFlag later reads it to steer focus.
 * Binding goes through PayRequestTask instead.
 */
package com.zenbevio.secure.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.Agreement;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.net.AgreementListTask;
import com.zenbevio.secure.net.AsyncPayRequest;
import com.zenbevio.secure.net.BankQuery;
import com.zenbevio.secure.ui.IdRes;
import com.zenbevio.secure.ui.KeyboardLayout;
import com.zenbevio.secure.ui.StringRes;
import com.zenbevio.secure.util.BankCardChecker;
import com.zenbevio.secure.util.BankListUtils;
import com.zenbevio.secure.util.CardStore;
import com.zenbevio.secure.util.CardValidator;
import com.zenbevio.secure.util.IdCardParser;
import com.zenbevio.secure.util.IdCardValidator;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SessionManager;
import com.zenbevio.secure.util.ViewUtils;
import com.zenbevio.secure.widget.BankCardNoEdit;
import com.zenbevio.secure.widget.BankCardStateImageView;
import com.zenbevio.secure.widget.CAPTCHAEdit;
import com.zenbevio.secure.widget.CVVEdit;
import com.zenbevio.secure.widget.CVVStateImageView;
import com.zenbevio.secure.widget.ChooseBankCardTextView;
import com.zenbevio.secure.widget.ChooseBankImageView;
import com.zenbevio.secure.widget.CountDownTimer;
import com.zenbevio.secure.widget.HelpTextView;
import com.zenbevio.secure.widget.IDInfoImageView;
import com.zenbevio.secure.widget.IDNumberEdit;
import com.zenbevio.secure.widget.PhoneNumberEdit;
import com.zenbevio.secure.widget.PhoneStateImageView;
import com.zenbevio.secure.widget.SupportBankNumberTextView;
import com.zenbevio.secure.widget.UserNameEdit;
import com.zenbevio.secure.widget.ValidTimeStateImageView;
import com.zenbevio.secure.widget.ValidTimeTextView;
import com.zenbevio.secure.widget.pay.CardInputDialog;
import com.zenbevio.secure.widget.pay.CardPayController;
import com.zenbevio.secure.widget.pay.CustomDialog;
import com.zenbevio.secure.widget.pay.DialogFactory;
import com.zenbevio.secure.widget.pay.InstallmentDetailDialog;
import com.zenbevio.secure.widget.pay.ItemListDialog;
import com.zenbevio.secure.widget.pay.SmsPayView;
import com.zenbevio.secure.widget.pay.YearMonthPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡支付页面
 */
public class BankCardPayPage extends BasePage implements View.OnClickListener, View.OnFocusChangeListener {
	private LinearLayout productLayout, extraInfoLayout, infoLayout;
	private LinearLayout nameInfoLayout;
	private View validTimeLayout, cvvLayout, captchaLayout;
	private TextView productText, areaText, feeHintText;
	private TextView goodsInfoText, amountText;
	private TextView agreementBtn, resultText, installTitleText, installAmountText;
	private TextView installInfoText, installDetailBtn, bankText;
	private View bankLayout;

	// 支持银行入口
	private View supportBankListEntry;

	// 卡号，姓名，证件号，信用卡有效期
	private BankCardNoEdit cardNoEdit;
	private UserNameEdit nameEdit;
	private IDNumberEdit idNoEdit;
	private ValidTimeTextView validTimeText;
	private CVVEdit cvvEdit;

	// 手机号,验证码
	private PhoneNumberEdit phoneEdit;
	private CAPTCHAEdit captchaEdit;
	private Button payBtn, bindBtn;

	private KeyboardLayout qwertKeyboard;

	// 银行帮助图标
	private BankCardStateImageView bankStatusIcon;

	// 身份证号帮助图标
	private IDInfoImageView idNoHelpIcon;

	// 姓名帮助图标
	private IDInfoImageView idNameHelpIcon;

	// 手机帮助图标
	private PhoneStateImageView phoneHelpIcon;

	// 信用卡有效期帮助图标
	private ValidTimeStateImageView creditHelpIcon;

	// CVV帮助图标
	private CVVStateImageView cvvHelpIcon;

	// 选择银行图标
	private ChooseBankCardTextView chooseBankTitle;
	private ChooseBankImageView chooseBankIcon;
	private SupportBankNumberTextView supportNumText;
	private HelpTextView helpTextView;
	private View idCardTypeLayout;
	/**
	 * Result of the latest bank lookup for the current ten-digit prefix; queryBankList sets it to
	 * null while a new lookup runs.
	 */
	private List<BankItem> bankList = null;
	private BankItem bankInfo;
	/**
	 * The lookup in flight. Its prefix is compared in queryBankList so the same prefix is not
	 * queried twice at once, and handleError clears it.
	 */
	private BankQuery bankQueryTask = null;

	private CountDownTimer countDownTimer = null;
	/**
	 * Required card length for the selected bank, held as digits in a string; null or empty means
	 * no length rule. It is parsed with Integer.valueOf, so non-numeric text throws
	 * NumberFormatException in the length checks.
	 */
	private String bankLength;

	/**
	 * Captured once when the page is built; both the default valid time and the picker's lower
	 * bound use this moment.
	 */
	private final Calendar CALENDAR = Calendar.getInstance();
	PayOrder order;
	private BankCardList bankCardList;
	private PayOrder2 payOrder2;
	private InstallmentDetailDialog installDetailDialog = null;
	private List<Agreement> agreementList = null;
	private Dialog yearMonthDialog;

	/**
	 * Set by PayRequestTask when an SMS is sent during binding.
	 */
	CardInputDialog cardInputDialog;

	/**
	 * "1" once an SMS code has been sent for the current card, "0" otherwise. It is sent as the
	 * fourth start argument of the pay and bind requests, and onBankSelected uses it to know that
	 * the field layout was changed.
	 */
	String payResultFlag = "0";

	private CustomDialog promptDialog;

	/**
	 * Set by PayRequestTask.onSmsVerify; onDestroy cancels its dialogs.
	 */
	SmsPayView smsPayView = null;
	/**
	 * Set when the lookup finds no bank for the prefix. While it is set, validateInput checks only
	 * the 14 to 19 length range and checkBankListForCard shows no toast.
	 */
	boolean bankQueryFailed = false;

	/**
	 * Prefix whose lookup last finished, kept so it is not queried again; it is cleared when the
	 * number drops under ten characters.
	 */
	private String lastQueryBankList = "";
	/**
	 * Unmasked name and ID number from the order. The edits show masked forms, and whenever an
	 * edit still equals the masked form these real values are used instead.
	 */
	private String savedUserName = "";
	private String savedIdNum = "";

	/**
	 * Input trace being built for the current field, as fk|millis entries joined by &; addFkRecord
	 * moves it into fkRecords.
	 */
	private StringBuilder typeFkSb = null;
	private long lastTime = 0;

	/**
	 * Snapshot of fkRecords as {"records": [...]}, rebuilt by buildFkData just before each pay
	 * request.
	 */
	private JSONObject fkData = null;

	/**
	 * Button updates arrive as messages on the looper of the thread that built the page, so they
	 * run after the current event finishes. What 1 does: re-evaluates the pay button. What 2 does:
	 * re-evaluates the bind button. Any other value is ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					setPayButton();
					break;
				case 2:
					setBindButton();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 设置绑卡按钮
	 */
	private void setBindButton() {
		// 验证码为空时不能使用
		String strCaptcha = captchaEdit.getContent();
		// validateInput runs first and may show a toast for the first bad field, so a bind-button
		// update can show a toast.
		if (validateInput() && !PayUtils.isEmpty(strCaptcha)) {
			bindBtn.setEnabled(true);
		} else {
			bindBtn.setEnabled(false);
		}
	}

	/**
	 * 设置支付按钮
	 */
	private void setPayButton() {
		// Enables pay only while the countdown is idle and every visible required field is
		// non-empty; formats are checked later, in validateInput, when pay is tapped.
		String userName = nameEdit.getContent();
		String idNo = idNoEdit.getContent();
		String phone = phoneEdit.getContent();
		String cvv = cvvEdit.getContent();
		if (countDownTimer.isIdle()) {
			// Four visibility cases for name and CVV, with ID number and phone always required.
			// For example, name GONE and CVV VISIBLE needs ID, phone and CVV.
			if (nameLayout.getVisibility() == View.VISIBLE && cvvLayout.getVisibility() == View.VISIBLE) {
				if (!PayUtils.isEmpty(userName) && !PayUtils.isEmpty(idNo) && !PayUtils.isEmpty(phone) && !PayUtils.isEmpty(cvv)) {
					payBtn.setEnabled(true);
					return;
				}
			} else if (nameLayout.getVisibility() == View.VISIBLE && cvvLayout.getVisibility() == View.GONE) {
				if (!PayUtils.isEmpty(userName) && !PayUtils.isEmpty(idNo) && !PayUtils.isEmpty(phone)) {
					payBtn.setEnabled(true);
					return;
				}
			} else if (nameLayout.getVisibility() == View.GONE && cvvLayout.getVisibility() == View.VISIBLE) {
				if (!PayUtils.isEmpty(idNo) && !PayUtils.isEmpty(phone) && !PayUtils.isEmpty(cvv)) {
					payBtn.setEnabled(true);
					return;
				}
			} else if (nameLayout.getVisibility() == View.GONE && cvvLayout.getVisibility() == View.GONE) {
				if (!PayUtils.isEmpty(idNo) && !PayUtils.isEmpty(phone)) {
					payBtn.setEnabled(true);
					return;
				}
			} else {
				// Reached when either layout is INVISIBLE; the button then keeps its current
				// state.
				return;
			}
		}
		// Reached when the countdown is running or a required field is empty.
		payBtn.setEnabled(false);
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, showing a toast for it;
	 * an empty visible CVV is the one case that fails silently. Hidden name and CVV edits are
	 * cleared so stale text cannot be sent.
	 */
	private boolean validateInput() {
		boolean isValid;
		int cardNoLength = this.cardNoEdit.getContent().length();
		// If the edit still shows the masked saved name, the saved real name is validated instead
		// of the mask. The ID number works the same way, compared case-insensitively.
		String userName = PayUtils.maskName(savedUserName).equals(this.nameEdit.getContent()) ? savedUserName : this.nameEdit.getContent();
		String userIdNo = PayUtils.maskIdNo(savedIdNum).equalsIgnoreCase(this.idNoEdit.getContent()) ? savedIdNum : this.idNoEdit.getContent();
		String phone = phoneEdit.getContent();
		String cvv = cvvEdit.getContent();
		if (nameLayout.getVisibility() == View.VISIBLE) {
			if (!CardValidator.isValidName(userName)) {
				PayUtils.showToast(activity, StringRes.INVALID_NAME, Toast.LENGTH_SHORT);
				return false;
			}
		} else {
			nameEdit.setText("");
		}

		if (cvvLayout.getVisibility() == View.VISIBLE) {
			if (PayUtils.isEmpty(cvv)) {
				return false;
			} else if (cvv.length() != 3) {
				PayUtils.showToast(activity, StringRes.INVALID_CVV, Toast.LENGTH_SHORT);
				return false;
			}
		} else {
			cvvEdit.setText("");
		}

		// Card length must be 14 to 19 and, unless the bank lookup failed, must equal the bank's
		// length when one is known. Example: a 16-digit number with bankLength "19" fails, but
		// with bankQueryFailed true it passes this step.
		if (cardNoLength < 14 || cardNoLength > 19 || (!bankQueryFailed && bankLengthInvalid(cardNoLength))) {
			isValid = false;
			PayUtils.showToast(activity, StringRes.INVALID_CARD_NO, Toast.LENGTH_SHORT);
		} else if (!IdCardValidator.isValidIdNo(userIdNo)) {
			isValid = false;
			PayUtils.showToast(activity, StringRes.INVALID_ID_NO, Toast.LENGTH_SHORT);
		} else if (!CardValidator.isValidPhone(phone)) {
			isValid = false;
			PayUtils.showToast(activity, StringRes.INVALID_PHONE, Toast.LENGTH_SHORT);
		} else {

			isValid = true;
		}
		return isValid;
	}

	/**
	 * Looks up every view and hands the page to the widgets as their proxy. It reads order,
	 * bankCardList and payOrder2, so onCreate assigns those first. It ends with updateProductView,
	 * which needs the product and installment views found above.
	 */
	private void initViews() {
		qwertKeyboard = (KeyboardLayout) findView(IdRes.KEYBOARD_LAYOUT);
		bankLayout = findView(IdRes.BANK_LAYOUT);
		supportBankListEntry = findView(IdRes.SUPPORT_BANK_ENTRY);
		nameInfoLayout = (LinearLayout) findView(IdRes.CARD_INFO_LAYOUT);
		infoLayout = (LinearLayout) findView(IdRes.INFO_LAYOUT);
		productLayout = (LinearLayout) findView(IdRes.PRODUCT_LAYOUT);
		extraInfoLayout = (LinearLayout) findView(IdRes.INSTALLMENT_LAYOUT);
		nameLayout = findView(IdRes.NAME_LAYOUT);
		validTimeLayout = findView(IdRes.VALID_TIME_LAYOUT);
		cvvLayout = findView(IdRes.CVV_LAYOUT);
		captchaLayout = findView(IdRes.CAPTCHA_LAYOUT);
		idPhoneLayout = findView(IdRes.ID_PHONE_LAYOUT);
		goodsInfoText = (TextView) findView(IdRes.GOODS_NAME);
		amountText = (TextView) findView(IdRes.GOODS_AMOUNT);

		agreementBtn = (TextView) findView(IdRes.AGREEMENT);
		resultText = (TextView) findView(IdRes.RESULT_TEXT);
		installTitleText = (TextView) findView(IdRes.INSTALLMENT_TITLE);
		installAmountText = (TextView) findView(IdRes.INSTALLMENT_AMOUNT);
		installInfoText = (TextView) findView(IdRes.INSTALLMENT_INFO);
		installDetailBtn = (TextView) findView(IdRes.INSTALLMENT_DETAIL);
		SpannableString styledAgreement = new SpannableString(order.isBindCard() ? StringRes.AGREEMENT_BIND : StringRes.AGREEMENT_PAY);
		// Colours the agreement text from its third character to the end; 33 is
		// Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
		styledAgreement.setSpan(new ForegroundColorSpan(PayUtils.getColor(activity, "ll_stand_blue_color")), 2, styledAgreement.length(), 33);
		agreementBtn.setText(styledAgreement);
		bankText = (TextView) findView(IdRes.BANK_NAME);

		// 选择银行卡
		chooseBankTitle = (ChooseBankCardTextView) findView(IdRes.CHOOSE_BANK_CARD);
		chooseBankTitle.setProxy(this);
		chooseBankTitle.setBasicInfo(bankCardList);
		bankStatusIcon = (BankCardStateImageView) findView(IdRes.BANK_CARD_STATE);
		bankStatusIcon.setProxy(this);
		idNoHelpIcon = (IDInfoImageView) findView(IdRes.ID_NO_HELP);
		idNoHelpIcon.setProxy(this);
		idNoHelpIcon.setBasicInfo(bankCardList);
		idNoHelpIcon.setBaseDialog(promptDialog);

		idNameHelpIcon = (IDInfoImageView) findView(IdRes.NAME_HELP);
		idNameHelpIcon.setProxy(this);
		idNameHelpIcon.setBasicInfo(bankCardList);
		idNameHelpIcon.setBaseDialog(promptDialog);

		phoneHelpIcon = (PhoneStateImageView) findView(IdRes.PHONE_HELP);
		phoneHelpIcon.setProxy(this);

		// 银行卡号
		cardNoEdit = (BankCardNoEdit) findView(IdRes.CARD_NO_EDIT);
		cardNoEdit.setProxy(this);

		// 姓名
		nameEdit = (UserNameEdit) findView(IdRes.NAME_EDIT);
		nameEdit.setProxy(this);

		// 证件号
		idNoEdit = (IDNumberEdit) findView(IdRes.ID_NO_EDIT);
		idNoEdit.setProxy(this);

		// CVV
		cvvEdit = (CVVEdit) findView(IdRes.CVV_EDIT);
		cvvEdit.setProxy(this);

		// 手机号
		phoneEdit = (PhoneNumberEdit) findView(IdRes.PHONE_EDIT);
		phoneEdit.setProxy(this);

		// 验证码
		captchaEdit = (CAPTCHAEdit) findView(IdRes.CAPTCHA_EDIT);
		captchaEdit.setProxy(this);
		captchaEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		initValidTime();

		payBtn = (Button) findView(IdRes.PAY_BUTTON);
		bindBtn = (Button) findView(IdRes.BIND_BUTTON);

		// 选择银行
		chooseBankIcon = (ChooseBankImageView) findView(IdRes.CHOOSE_BANK_ICON);
		chooseBankIcon.setProxy(this);
		chooseBankIcon.setBasicInfo(bankCardList);

		productText = (TextView) findView(IdRes.PRODUCT_TITLE);

		// 支持银行
		supportNumText = (SupportBankNumberTextView) findView(IdRes.SUPPORT_BANK_NUMBER);
		supportNumText.setProxy(this);
		String supportBankText = String.format(Locale.getDefault(), StringRes.SUPPORT_BANK_COUNT, BankCardChecker.getSupportBankCount(activity, payOrder2.oid_partner));
		supportNumText.setText(supportBankText);
		helpTextView = (HelpTextView) findView(IdRes.HELP_TEXT);
		helpTextView.setProxy(this);

		idCardTypeLayout = findView(IdRes.ID_TYPE_LAYOUT);
		areaText = (TextView) findView(IdRes.ID_TYPE_TEXT);
		feeHintText = (TextView) findView(IdRes.ID_TYPE_LABEL);

		// 信用卡有效期帮助提示
		creditHelpIcon = (ValidTimeStateImageView) findView(IdRes.VALID_TIME_HELP);
		creditHelpIcon.setProxy(this);
		creditHelpIcon.setBasicInfo(bankCardList);
		creditHelpIcon.setBaseDialog(promptDialog);

		// 信用卡CVV帮助提示
		cvvHelpIcon = (CVVStateImageView) findView(IdRes.CVV_HELP);
		cvvHelpIcon.setProxy(this);
		cvvHelpIcon.setBasicInfo(bankCardList);
		cvvHelpIcon.setBaseDialog(promptDialog);
		updateProductView();
	}

	/**
	 * Runs only when validateInput passes. The countdown is locked before sending, and
	 * setPayButton enables the button only while the timer is idle.
	 */
	private void pay() {
		if (validateInput()) {
			countDownTimer.lock();
			BankCard card = buildBankCard();
			captchaEdit.setPayInfo(PayUtils.getCardTail(card.cardNo), this.order.getOrderInfo().money_order);
			// Risk data is rebuilt here so it includes every record added since the page opened.
			buildFkData();
			// Sends request type 0 with the risk data. The start arguments are the token, two
			// empty strings and the SMS flag, which is "1" on a pay made after onSmsSent.
			new AsyncPayRequest(activity, order, card, 0, fkData) {
				@Override
				public void onPayFailure(PayResult result, String retCode, String retMsg) {
					// Opens the failure page; the message extra comes from the result, not from
					// the retMsg argument.
					Intent intent = new Intent(activity, BaseActivity.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable("PAY_RESULT_FAILURE", result);
					intent.putExtra("PAY_RESULT_RETCODE", retCode);
					intent.putExtra("PAY_RESULT_RETMSG", result.getRetMsg());
					intent.putExtra("activity_proxy", "PayFailure");
					intent.putExtras(bundle);
					BankCardPayPage.this.startPage(intent);
				}

				@Override
				public void onPaySuccess(PayResult result) {
				}

				@Override
				public void onMessage(String retMsg) {
				}

				@Override
				public void onHelpInfo(JSONObject jsonValue) {
					showHelpHints(jsonValue.optString("binary_help", ""));
				}

				@Override
				public void onCancelled() {
				}

				@Override
				public void onSmsVerify() {
				}

				@Override
				public void onSmsSent(JSONObject jsonValue) {
					// Marks the SMS step so the next pay and onBankSelected know the layout
					// changed. The add_pay_para flags are saved under bank code plus card type,
					// which hasFlag reads, and then reveal the fields they ask for.
					payResultFlag = "1";
					// 短验业务要保存para记录，用于协议信息
					if (bankCardList.addPayParams == null) {
						bankCardList.addPayParams = new HashMap<>();
					}
					bankCardList.addPayParams.put(bankInfo.bankCode + bankInfo.cardType,
							jsonValue.optString("add_pay_para", ""));
					applyPhoneFlags(true, jsonValue.optString("add_pay_para", ""));

					resultText.setText(jsonValue.optString("ret_msg", ""));
					resultText.setVisibility(View.VISIBLE);
					if (!countDownTimer.isIdle()) {
						countDownTimer.reset();
					}
				}

				@Override
				public void onError(JSONObject jo, String failureReason, String retMsg) {
					// Code 700315 stops the countdown and offers to change the phone number; other
					// codes fall through to the default handling.
					if ("700315".equals(failureReason)) {
						if (!countDownTimer.isIdle()) {
							countDownTimer.reset();
						}
						showModifyPhoneDialog(retMsg);
					} else {
						super.onError(jo, failureReason, retMsg);
					}
				}

			}.start(new String[]{this.order.getBankCardList().token, "", "", this.payResultFlag});
		}
	}

	/**
	 * Shows the current month and year as the default valid time. Calendar.MONTH is zero-based,
	 * hence the +1, and months under 10 get a leading zero, so month 3 becomes "03".
	 */
	private void initValidTime() {
		validTimeText = (ValidTimeTextView) findView(IdRes.VALID_TIME_TEXT);
		validTimeText.setProxy(this);
		int year = this.CALENDAR.get(Calendar.YEAR);
		int month = this.CALENDAR.get(Calendar.MONTH) + 1;
		String validTimeText = (month < 10 ? "0" + month : month + "") + "";
		String validTimeYear = year + "";
		this.validTimeText.setText(String.format(Locale.getDefault(), StringRes.VALID_TIME_FORMAT, validTimeText, validTimeYear));
	}


	/**
	 * Sends the bind request with the entered captcha. It does not call validateInput; the bind
	 * button is enabled only after setBindButton's check. The same card is passed both as the
	 * request card and as the saved card that the follow-up dialogs use.
	 */
	private void submitBind() {

		String captcha = captchaEdit.getContent();
		BankCard card = buildBankCard();
		new PayRequestTask(this, activity, order, card, StringRes.BIND_CARD_TIP, card).start(new String[]{this.order.getBankCardList().token, "", captcha, this.payResultFlag});
	}

	/**
	 * True when the order carries a preset card number, which then takes precedence over the
	 * card-number edit everywhere.
	 */
	private boolean hasBankNoFromInput() {
		return !PayUtils.isEmpty(this.payOrder2.bank_no);
	}


	/**
	 * Returns the first ten characters of the active card number, or all of it if shorter. Lookup
	 * callbacks compare their prefix with this to drop stale results.
	 */
	private String getBankNo() {
		String str;
		if (hasBankNoFromInput()) {
			str = this.payOrder2.bank_no;
		} else {
			str = this.cardNoEdit.getContent();
		}
		if (str.length() >= 10) {
			return str.substring(0, 10);
		}
		return str;
	}

	/**
	 * Product "3" shows the ID-type row and relabels it. Product "6" with a repayment plan swaps
	 * the product block for the installment block and styles the detail link. Other products only
	 * get their title.
	 */
	private void updateProductView() {
		if (isProduct3()) {
			idCardTypeLayout.setVisibility(View.VISIBLE);
		} else {
			idCardTypeLayout.setVisibility(View.GONE);
		}
		productText.setText(getProductTitle());
		if (payOrder2.pay_product.equals("6")) {
			if (!TextUtils.isEmpty(payOrder2.repayment_plan)) {
				productLayout.setVisibility(View.GONE);
				extraInfoLayout.setVisibility(View.VISIBLE);
				SpannableString styledLabel = new SpannableString(StringRes.INSTALLMENT_DETAIL);
				styledLabel.setSpan(new ForegroundColorSpan(PayUtils.getColor(activity,
						"ll_stand_blue_color")), 0, styledLabel.length(),
						33);
				installDetailBtn.setText(styledLabel);
			}
		} else if (payOrder2.pay_product.equals("3")) {
			feeHintText.setText(StringRes.ID_TYPE_LABEL);
			ViewGroup.LayoutParams params = feeHintText.getLayoutParams();
			params.width += 20; // 增大宽度
		}
	}

	/**
	 * Wraps every record collected so far as {"records": [...]}, with JSONArray turning each map
	 * into a JSON object. When fkRecords is null, fkData keeps its previous value.
	 */
	private void buildFkData() {
		// 风控信息
		if (fkRecords != null) {
			JSONArray records = new JSONArray(fkRecords);
			fkData = new JSONObject();
			try {
				fkData.putOpt("records", records);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean isProduct3() {
		return this.payOrder2.pay_product.equals("3");
	}

	/**
	 * Maps pay_product to a title. Product "6" without a repayment plan and any unknown code keep
	 * the default title.
	 */
	private String getProductTitle() {
		String title = StringRes.TITLE_DEFAULT;
		if (payOrder2.pay_product.equals("1")) {
			title = StringRes.TITLE_PRODUCT_1;
		} else if (payOrder2.pay_product.equals("6")) {
			if (!TextUtils.isEmpty(payOrder2.repayment_plan)) {
				title = StringRes.TITLE_INSTALLMENT;
			}
		} else if (payOrder2.pay_product.equals("7")) {
			title = StringRes.TITLE_FUND;
		} else if (payOrder2.pay_product.equals("2")) {
			title = StringRes.TITLE_PRODUCT_2;
		} else if (payOrder2.pay_product.equals("3")) {
			title = StringRes.TITLE_PRODUCT_3;
		}
		return title;
	}

	/**
	 * Fund orders ("7") show name(number) and a prefixed amount. Instalment orders ("6" with a
	 * plan) fill the installment block. All others show the goods name and the amount with a
	 * suffix.
	 */
	private void showGoodsInfo() {
		if (this.payOrder2 != null) {
			if ("7".equals(this.payOrder2.pay_product)) {
				goodsInfoText.setText(this.payOrder2.fund_name + "(" + this.payOrder2.fund_no + ")");
				amountText.setText(StringRes.FUND_AMOUNT_PREFIX + this.payOrder2.money_order);
			} else if ("6".equals(this.payOrder2.pay_product) && !TextUtils.isEmpty(this.payOrder2.repayment_plan)) {
				installTitleText.setText(StringRes.INSTALLMENT_TITLE_PREFIX + this.payOrder2.name_goods);
				installAmountText.setText(this.payOrder2.money_order);
				showRepaymentPlan();
			} else {
				String name_goods = this.payOrder2.name_goods;
				goodsInfoText.setText(name_goods);
				amountText.setText(this.payOrder2.money_order + StringRes.MONEY_SUFFIX);
			}
		}
	}

	/**
	 * Summarises the plan from its repaymentPlan array. If every amount equals the first, the
	 * equal format gets the amount and then the count, so three entries of "100.00" give
	 * ("100.00", 3); otherwise the unequal format gets the count and then the first amount. An
	 * empty array makes getJSONObject(0) throw; the JSONException is caught and the text stays
	 * unchanged.
	 */
	private void showRepaymentPlan() {
		if (this.payOrder2 != null && this.payOrder2.repayment_plan != null) {
			try {
				JSONArray jsonArray = new JSONObject(this.payOrder2.repayment_plan).optJSONArray("repaymentPlan");
				if (jsonArray != null) {
					boolean installEqual = true;
					String firstAmount = jsonArray.getJSONObject(0).optString("amount", "");
					for (int i = 1; i < jsonArray.length(); i++) {
						if (!firstAmount.equals(jsonArray.getJSONObject(i).optString("amount", ""))) {
							installEqual = false;
							break;
						}
					}
					if (installEqual) {
						installInfoText.setText(StringRes.REPAYMENT_PREFIX + String.format(Locale.getDefault(),
                                StringRes.REPAYMENT_EQUAL_FORMAT, firstAmount,
								jsonArray.length()));
					} else {
						installInfoText.setText(StringRes.REPAYMENT_PREFIX + String.format(Locale.getDefault(),
                                StringRes.REPAYMENT_UNEQUAL_FORMAT, jsonArray.length(),
								firstAmount));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Must run after initViews, because it registers on those views. It also creates fkRecords and
	 * typeFkSb, which recordInputTrace, addFkRecord and buildFkData use.
	 */
	private void bindListeners() {
		// 视图监听
		qwertKeyboard.setOnkbdStateListener(new KeyboardLayout.OnKbdStateListener() {

			@Override
			public void onKbdStateChanged(int kbdState) {
				// Only the hide state triggers a lookup, and only when keyboardFlag is false and
				// needRefresh is set.
				if (kbdState == KeyboardLayout.KEYBOARD_STATE_HIDE && !keyboardFlag && needRefresh) {
					BankCardPayPage.this.checkBankListForCard();
				}
			}
		});

		fkRecords = new ArrayList<>();

		typeFkSb = new StringBuilder();

		agreementBtn.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		bindBtn.setOnClickListener(this);
		idCardTypeLayout.setOnClickListener(this);
		installDetailBtn.setOnClickListener(this);
	}

	/**
	 * 重置卡部分信息
	 */
	private void resetBankInfo() {
		// Clears the bank row and all card-specific fields, as used for a number under ten
		// characters. The SMS flag returns to "0" so the next pay starts without it.
		bankLayout.setVisibility(View.GONE);
		supportBankListEntry.setVisibility(View.GONE);
		nameLayout.setVisibility(View.GONE);
		nameInfoLayout.setVisibility(View.GONE);
		infoLayout.setVisibility(View.GONE);
		chooseBankTitle.setText(StringRes.CHOOSE_BANK);
		cvvEdit.setText("");
		resultText.setText("");
		resultText.setVisibility(View.GONE);
		payResultFlag = "0";
	}

	/**
	 * 重新显示字段的控件
	 */
	private void applyPhoneFlags(boolean requestFocus, String phoneFlags) {
		if (!PayUtils.isEmpty(phoneFlags)) {
			View focusView = null;
			// phoneFlags is a binary string read as a number, so bits count from the right: for a
			// seven-character string, bit 5 (position 1) reveals the name field, bit 1 (position 5)
			// the CVV and bit 0 (position 6) the valid time. For example, "0100011" (35) reveals
			// all three. A character other than 0 or 1 makes parseInt throw NumberFormatException.
			int helpGraph = Integer.parseInt(phoneFlags, 2);
			// 有姓名标识时
			if ((helpGraph & (1 << 5)) != 0 && this.nameLayout.getVisibility() == View.GONE) {
				// Removing and re-adding moves the layout to the end of nameInfoLayout, so newly
				// revealed fields appear below the others; restoreLayout puts the original order
				// back. Only GONE layouts are moved, so repeating a call changes nothing.
				this.nameInfoLayout.removeView(this.nameLayout);
				this.nameInfoLayout.addView(this.nameLayout);
				this.nameLayout.setVisibility(View.VISIBLE);
				focusView = this.nameEdit;
			}

			if ((helpGraph & (1 << 1)) != 0 && this.cvvLayout.getVisibility() == View.GONE) {
				this.nameInfoLayout.removeView(this.cvvLayout);
				this.nameInfoLayout.addView(this.cvvLayout);
				this.cvvLayout.setVisibility(View.VISIBLE);
				// The name field keeps focus priority, and CVV takes focus only when no name field
				// was revealed. The valid-time row never takes focus.
				if (focusView == null) {
					focusView = this.cvvLayout;
				}
			}

			if ((helpGraph & 1) != 0 && this.validTimeLayout.getVisibility() == View.GONE) {
				this.nameInfoLayout.removeView(this.validTimeLayout);
				this.nameInfoLayout.addView(this.validTimeLayout);
				this.validTimeLayout.setVisibility(View.VISIBLE);
			}

			if (!(focusView == null || !requestFocus)) {
				focusView.requestFocus();
			}
		}

	}


	/**
	 * 重置银行卡选择相关
	 */
	private void resetPartial() {
		// Same as resetBankInfo but leaves bankLayout as it is, so a bank that showFirstBank
		// showed just before stays visible.
		supportBankListEntry.setVisibility(View.GONE);
		nameLayout.setVisibility(View.GONE);
		nameInfoLayout.setVisibility(View.GONE);
		infoLayout.setVisibility(View.GONE);
		chooseBankTitle.setText(StringRes.CHOOSE_BANK);
		cvvEdit.setText("");
		resultText.setText("");
		resultText.setVisibility(View.GONE);
		payResultFlag = "0";
	}

	/**
	 * "1" makes onBankSelected lock the name and ID number after prefilling them.
	 */
	private boolean isModifyFlag() {
		return payOrder2.flag_modify.equals("1");
	}

	/**
	 * Shows a guess from the lookup result. One item, or several of the same bank and card type,
	 * shows the first item with its card type. The same bank with mixed card types shows only the
	 * bank name. Different banks, or a null or empty list, show nothing.
	 */
	private void showFirstBank() {
		if (bankList != null) {
			int listSize = bankList.size();
			if (listSize > 0) {
				BankItem info = bankList.get(0);
				if (1 != listSize) {
					if (!BankListUtils.isSameBank(bankList)) {
						return;
					}
					if (!BankListUtils.isSameCardType(bankList)) {
						bankLayout.setVisibility(View.VISIBLE);
						bankText.setText(info.bankName);
						return;
					}
				}
				showBankItem(info, 1);
			}
		}
	}

	/**
	 * Rebuilds nameInfoLayout in its fixed order (name, captcha, valid time, CVV, ID and phone,
	 * result) and hides the optional rows, undoing moves made by applyPhoneFlags; onBankSelected
	 * then decides visibility again.
	 */
	private void restoreLayout() {
		if (nameInfoLayout != null) {
			nameInfoLayout.removeAllViews();
			nameInfoLayout.addView(nameLayout);
			nameInfoLayout.addView(captchaLayout);
			nameInfoLayout.addView(validTimeLayout);
			nameInfoLayout.addView(cvvLayout);
			nameInfoLayout.addView(idPhoneLayout);
			nameInfoLayout.addView(resultText);
		}
		nameLayout.setVisibility(View.GONE);
		validTimeLayout.setVisibility(View.GONE);
		cvvLayout.setVisibility(View.GONE);
		resultText.setVisibility(View.GONE);
	}

	/**
	 * Type 1 fills the bank row below the card number and type 2 the choose-bank title; any other
	 * type changes nothing. Both show the bank name and card type separated by two spaces.
	 */
	private void showBankItem(BankItem bankItem, int type) {
		String bankType = bankItem.getCardTypeName();
		switch (type) {
			case 1:
				bankLayout.setVisibility(View.VISIBLE);
				bankText.setText(new StringBuilder().append(bankItem.bankName).append("  ").append(bankType).toString());
				return;
			case 2:
				chooseBankTitle.setText(new StringBuilder().append(bankItem.bankName).append("  ").append(bankType).toString());
				return;
			default:
				return;
		}
	}

	/**
	 * Fetches the agreement list for a bank code in the background. Until it returns, the
	 * agreement link uses the previous list or null.
	 */
	private void loadSupportBanks(String str) {
		new AgreementListTask(activity, null, order, str, true) {
			@Override
			public void onAgreementsResult(List<Agreement> agreementList) {
				BankCardPayPage.this.agreementList = agreementList;
			}
		}.start(new String[0]);
	}

	/**
	 * Replaces any open prompt with a cancel-or-modify dialog. Modify opens the phone-change page
	 * under request code 6, passing the card as built at that moment; onActivityResult then fills
	 * in the new phone and pays again.
	 */
	final void showModifyPhoneDialog(String str) {
		PayUtils.dismiss(promptDialog);
		promptDialog = DialogFactory.createCustomButtonDialog(activity, str,
				new View.OnClickListener() {
					@Override
					public void onClick(View dialog) {
						PayUtils.dismiss(promptDialog);
					}
				}, StringRes.CANCEL,
				new View.OnClickListener() {
					@Override
					public void onClick(View dialog) {
						PayUtils.dismiss(promptDialog);
						Intent intent = new Intent(activity, BaseActivity.class);
						intent.putExtra("activity_proxy", "ModifyPhoneNum");
						intent.putExtra("intent_extra_bank_card", buildBankCard());
						BankCardPayPage.this.activity.startActivityForResult(intent, 6);
					}
				}, StringRes.MODIFY_PHONE);
		promptDialog.setTitle(StringRes.PROMPT_TITLE);
	}

	/**
	 * Reads one character, counted from the left, of the add_pay_para saved for the selected bank
	 * and card type; a missing string or one shorter than seven characters gives false. For a
	 * seven-character string this mirrors the bit numbering of applyPhoneFlags: index 6 is bit 0
	 * (valid time), index 5 is bit 1 (CVV) and index 1 is bit 5 (name). With "0100011",
	 * hasFlag(1), hasFlag(5) and hasFlag(6) are all true. bankInfo must be set whenever any params
	 * exist.
	 */
	private boolean hasFlag(int bit) {
		if (this.bankCardList.addPayParams == null) {
			return false;
		}
		String fl = (String) this.bankCardList.addPayParams.get(this.bankInfo.bankCode + this.bankInfo.cardType);
		return fl != null && fl.length() >= 7 && fl.charAt(bit) == '1';
	}

	/**
	 * 显示帮助控件
	 */
	private void showHelpHints(String str) {
		// Positions 0, 1, 3 and 4 of the help string turn on the bank, ID-number, name and phone
		// help icons; position 2 is not read. A non-empty string shorter than five characters
		// makes charAt throw StringIndexOutOfBoundsException. The help text shows for any
		// non-empty string.
		if (!PayUtils.isEmpty(str)) {
			Drawable helpIcon = PayUtils.getDrawable(activity, "ll_help_hint");

			if (str.charAt(0) == '1') {
				// 银行帮助提示
				bankStatusIcon.setVisibility(View.VISIBLE);
				bankStatusIcon.setImageDrawable(helpIcon);

			}

			if (str.charAt(1) == '1') {
				// 短协议查证件号帮助图标
				idNoHelpIcon.setVisibility(View.VISIBLE);
				idNoHelpIcon.setImageDrawable(helpIcon);

			}

			if (str.charAt(3) == '1') {
				// 姓名帮助提示
				idNameHelpIcon.setVisibility(View.VISIBLE);
				idNameHelpIcon.setImageDrawable(helpIcon);

			}

			if (str.charAt(4) == '1') {
				// 手机号帮助提示
				phoneHelpIcon.setVisibility(View.VISIBLE);
				phoneHelpIcon.setImageDrawable(helpIcon);

			}

			helpTextView.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * 卡号长度与bankLength限制不符时返回true，无限制时返回false。
	 *
	 * @param length 卡号长度
	 * @return boolean
	 */
	private boolean bankLengthInvalid(int length) {
		return !PayUtils.isEmpty(this.bankLength) && length != Integer.valueOf(this.bankLength).intValue();
	}


	/**
	 * True only when a length is known and equals i; for example, bankLength "16" with i of 16
	 * gives true. With no length this returns false, and so does bankLengthInvalid.
	 */
	private boolean bankLengthMatch(int i) {
		return !PayUtils.isEmpty(this.bankLength) && Integer.valueOf(this.bankLength).intValue() == i;
	}

	@Override
	public void focusAfterValidTime() {
		// 信用卡的CVV输入框获得焦点
		if (cvvLayout.getVisibility() == View.VISIBLE && hasFlag(6)) {
			ViewUtils.requestFocus(captchaEdit);

		} else if (cvvLayout.getVisibility() == View.VISIBLE) {
			ViewUtils.requestFocus(cvvEdit);
		} else {
			ViewUtils.requestFocus(phoneEdit);
		}
	}

	/**
	 * Collects the current entries into a BankCard, so bankInfo must already be selected. Hidden
	 * valid-time and CVV rows send empty strings, and a hidden name row sends the order's
	 * acct_name. Masked name or ID text is replaced by the saved real value.
	 */
	public BankCard buildBankCard() {
		BankCard card = new BankCard();
		String number;
		if (this.hasBankNoFromInput()) {
			number = payOrder2.bank_no;
		} else {
			number = this.cardNoEdit.getContent();
		}
		String name = this.nameEdit.getContent();
		String certification = this.idNoEdit.getContent();
		String phone = phoneEdit.getContent();
		String validTime = validTimeText.getValidTime();
		String cvv = cvvEdit.getContent();
		if (validTimeLayout.getVisibility() == View.VISIBLE) {
			// validDate is two year digits followed by the month. The text from getValidTime
			// starts with the two-digit month and ends with a four-digit year plus one more
			// character, as showValidTimeDialog also assumes, so month 05 with a year ending in 27
			// gives "2705".
			card.validDate =
					validTime.substring(validTime.length() - 3, validTime.length() - 1)
							+ validTime.substring(0, 2);
		} else {
			card.validDate = "";
		}

		//CVV
		if (cvvLayout.getVisibility() == View.VISIBLE) {
			card.cvv = cvv;
		} else {
			card.cvv = "";
		}

		// 姓名
		if (nameLayout.getVisibility() == View.VISIBLE) {
			if (PayUtils.maskName(savedUserName).equals(name)) {
				name = savedUserName;
			}
		} else {
			order.isBindCard();
			name = payOrder2.acct_name;
		}

		card.acctName = name;
		card.bankName = bankInfo.bankName;
		card.bankCode = bankInfo.bankCode;
		card.cardType = bankInfo.cardType;
		card.cardNo = number;
		if (PayUtils.maskIdNo(savedIdNum).equalsIgnoreCase(certification)) {
			certification = savedIdNum;
		}
		card.idNo = certification;
		card.phone = phone;
		// ID type code chosen in the ID-type dialog; it stays "0" until one is picked.
		card.idType = bankTypeCode;
		return card;
	}

	/**
	 * Parses the shown month and four-digit year, and opens the picker only if none is showing. A
	 * pick earlier than the current month is replaced by the current month: both are compared as
	 * yyyymm numbers, so any earlier year, or an earlier month of this year, falls back.
	 */
	@Override
	public void showValidTimeDialog() {
		// 选择有效期
		String validTime = validTimeText.getValidTime();
		int year = Integer.parseInt(validTime.substring(validTime.length() - 5, validTime.length() - 1));
		int month = Integer.parseInt(validTime.substring(0, 2));
		if (this.yearMonthDialog == null || !this.yearMonthDialog.isShowing()) {
			yearMonthDialog = YearMonthPicker.createYearMonthDialog(activity, year, month,
					new YearMonthPicker.YearMonthSetListener() {
						@Override
						public void onYearMonthSet(int year, int month) {
                            String strMonth = (month < 10 ? "0" + month : month + "") + "";
                            String strYear = year + "";
                            String nowMonth = BankCardPayPage.this.CALENDAR.get(Calendar.MONTH) + 1 < 10 ? "0" + (BankCardPayPage.this.CALENDAR.get(Calendar.MONTH) + 1) : (BankCardPayPage.this.CALENDAR.get(Calendar.MONTH) + 1) + "";

							String nowTime = BankCardPayPage.this.CALENDAR.get(Calendar.YEAR) + nowMonth;

							if (Integer.parseInt(strYear + strMonth) < Integer.parseInt(nowTime)) {
								BankCardPayPage.this.validTimeText.setText(String.format(Locale.getDefault(),
										StringRes.VALID_TIME_FORMAT, nowMonth,
										BankCardPayPage.this.CALENDAR.get(Calendar.YEAR)));
							} else {
								validTimeText.setText(String.format(Locale.getDefault(), StringRes.VALID_TIME_FORMAT,
										strMonth, strYear));
							}

						}
					});
		}
	}


	@Override
	public BankItem getSelectedBank() {
		return this.bankInfo;
	}

	@Override
	public void onStart() {
	}

	/**
	 * Called after a typed card matches a bank. A name field locked by onBankSelected is not
	 * focusable, so focus then goes to the phone.
	 */
	public void focusInput() {
		// 姓名输入框可用则聚焦姓名，否则聚焦手机号
		if (nameEdit.isFocusable()) {
			ViewUtils.requestFocus(nameEdit);
		} else {
			ViewUtils.requestFocus(phoneEdit);
		}
	}

	public void onIdNumberInput(IdCardParser.Result result) {
		// 证件号输满18位后转到下一个输入项
		if (!PayUtils.isEmpty(result.idNo) && result.idNo.length() == 18) {
			if (validTimeLayout.getVisibility() == View.VISIBLE && !hasFlag(6)) {
				ViewUtils.requestFocus(validTimeText);
			} else if (cvvLayout.getVisibility() == View.VISIBLE && !hasFlag(6)) {
				ViewUtils.requestFocus(cvvEdit);
			} else {
				ViewUtils.requestFocus(phoneEdit);
			}
		}
	}

	/**
	 * Other request codes, a cancelled result or a null intent are ignored.
	 */
	@Override
	public void onActivityResult(int i, int i2, Intent intent) {
		// Request code 6 comes from showModifyPhoneDialog. Payment is retried with the returned
		// phone number.
		if (i == 6 && i2 == Activity.RESULT_OK && intent != null) {
			String phone = intent.getStringExtra("intent_extra_phone_num");
			phoneEdit.setText(phone);
			pay();
		}
	}

	/**
	 * Applies a chosen bank; after an SMS was sent, the layout is rebuilt and the flag cleared.
	 * Field flags from BankCardChecker then set visibility: index 1 or a known acct_name shows the
	 * name, index 5 the CVV and index 6 the valid time, while missing or short flags hide them.
	 * The saved name and ID are prefilled masked and locked for modify-flag or bind orders, and
	 * the pay button is re-evaluated through the handler.
	 */
	public void onBankSelected(BankItem item, int type) {
		bankInfo = item;
		if (payResultFlag.equals("1")) {
			// 只有发送了短验才需要重置布局
			restoreLayout();
			payResultFlag = "0";
		}
		captchaEdit.setText("");
		showBankItem(item, type);

		nameInfoLayout.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.VISIBLE);
		String protocolInfo = BankCardChecker.getFieldFlags(bankCardList, item);
		// 姓名显示
		if ((protocolInfo == null || protocolInfo.length() < 2 || protocolInfo.charAt(1) != '1')
				&& PayUtils.isEmpty(payOrder2.acct_name)) {
			nameLayout.setVisibility(View.GONE);
		} else {
			nameLayout.setVisibility(View.VISIBLE);
		}

		// 信用卡CVV显示
		if (protocolInfo == null || protocolInfo.length() < 6 || protocolInfo.charAt(5) != '1') {
			cvvLayout.setVisibility(View.GONE);
		} else {
			cvvLayout.setVisibility(View.VISIBLE);
		}

		// 信用卡有效期显示
		if (protocolInfo == null || protocolInfo.length() < 7 || protocolInfo.charAt(6) != '1') {
			validTimeLayout.setVisibility(View.GONE);
		} else {
			validTimeLayout.setVisibility(View.VISIBLE);
		}

		if (payOrder2 != null) {
			if (!isModifyFlag() && !order.isBindCard()) {
				if (nameLayout.getVisibility() == View.VISIBLE) {
					this.savedUserName = payOrder2.acct_name;
					// Tells recordInputTrace to ignore the trace that this programmatic setText
					// produces.
					skipNextTrace = true;
					this.nameEdit.setText(PayUtils.maskName(savedUserName));
				}
				this.savedIdNum = this.payOrder2.id_no;
				skipNextTrace = true;
				this.idNoEdit.setText(PayUtils.maskIdNo(savedIdNum));
			} else {
				if (nameLayout.getVisibility() == View.VISIBLE) {
					this.savedUserName = payOrder2.acct_name;
					skipNextTrace = true;
					this.nameEdit.setText(PayUtils.maskName(savedUserName));
				}
				this.savedIdNum = this.payOrder2.id_no;
				skipNextTrace = true;
				this.idNoEdit.setText(PayUtils.maskIdNo(savedIdNum));
				// Modify-flag and bind orders lose the key listeners and focusability of name and
				// ID, so focusInput skips to the phone.
				this.nameLayout.setOnKeyListener(null);
				this.nameLayout.setFocusable(false);
				this.nameEdit.setOnKeyListener(null);
				this.nameEdit.setFocusable(false);
				this.idNoEdit.setOnKeyListener(null);
				this.idNoEdit.setFocusable(false);
			}

		}

		handler.obtainMessage(1).sendToTarget();
	}

	/**
	 * Order of steps matters here. The order and its parts are loaded before initViews reads them,
	 * and the content view exists before any findView. Listeners are added after the views, and
	 * countDownTimer, which setPayButton and pay read, is assigned last. A preset card number
	 * skips focusing the card edit.
	 */
	@Override
	public void onCreate(Bundle savedInst) {
		order = SessionManager.getPayOrder(activity.sessionKey);
		bankCardList = order.getBankCardList();
		payOrder2 = order.getOrderInfo();

		activity.setContentView(new KeyboardLayout(activity));
		initViews();
		showGoodsInfo();
		bindListeners();
		countDownTimer = CountDownTimer.get(4);
		countDownTimer.setListener(countdownCallback);
		if (!hasBankNoFromInput()) {
			ViewUtils.requestFocus(cardNoEdit);
		}

	}

	@Override
	public void onPhoneNumberChanged(Editable s) {
		// Thirteen characters count as a complete phone entry. Focus then goes to the CVV when
		// hasFlag(5) is set, to the name when hasFlag(1) is set, and otherwise to the captcha.
		if (!PayUtils.isEmpty(s.toString()) && s.length() == 13) {
			if (hasFlag(5)) {
				ViewUtils.requestFocus(cvvEdit);
			} else if (hasFlag(1)) {
				ViewUtils.requestFocus(nameEdit);
			} else {
				ViewUtils.requestFocus(captchaEdit);
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view == agreementBtn) {
			CardStore.showAgreement(activity, order, agreementList);
		} else if (view == payBtn) {
			pay();
		} else if (view == bindBtn) {
			submitBind();
		} else if (view == idCardTypeLayout) {
			// The rows are the selected bank's ID types, as [code, label].
			ItemListDialog idTypeDialog = new ItemListDialog();
			// Without a selected bank or an ID-type map, the dialog is shown with no items set.
			if (bankInfo != null && bankInfo.idTypeList != null) {
				List<String[]> idTypes = new ArrayList<>();
				for (Map.Entry<String, String> idType : bankInfo.idTypeList.entrySet()) {
					idTypes.add(new String[]{idType.getKey(), idType.getValue()});
				}
				idTypeDialog.setItems(idTypes.toArray(new String[0][]));
			}
			idTypeDialog.showItemDialog(activity, new ItemListDialog.ItemSelectListener() {
				@Override
				public void onItemSelected(String[] code) {
					// The chosen code becomes the idType that buildBankCard sends, and the label
					// fills the ID-type row.
					bankTypeCode = code[0];
					areaText.setText(code[1]);
				}
			});
		} else if (view == installDetailBtn) {
			// Any open detail dialog is closed and a fresh one is built from the current order.
			if (installDetailDialog != null && installDetailDialog.isDialogShowing()) {
				installDetailDialog.dismissDialog();
			}
			this.installDetailDialog = new InstallmentDetailDialog(activity, payOrder2);
			this.installDetailDialog.show();
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus starts a new trace segment: the next entry gets no & separator and its
		// interval counts from this moment.
		if (hasFocus) {
			skipSeparator = true;
			lastTime = System.currentTimeMillis();
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false so the key is not consumed here.
		return false;
	}

	@Override
	public void onStop() {
		// While keyboardFlag is true, the keyboard-hide bank check does not run; onPrepare sets it
		// and onStop clears it.
		keyboardFlag = false;
	}


	@Override
	public void onPrepare() {
		super.onPrepare();
		keyboardFlag = true;
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// A preset card number is shown formatted and locked; lookups then use payOrder2.bank_no,
		// not this text.
		if (hasBankNoFromInput()) {
			this.cardNoEdit.setText(PayUtils.formatCardNo(payOrder2.bank_no));
			this.cardNoEdit.setOnKeyListener(null);
			this.cardNoEdit.setFocusable(false);
		}

	}

	@Override
	public void onCvvChanged(Editable s) {
		// After three CVV digits, opens the valid-time picker if the SMS reply asked for it
		// (hasFlag(6)); otherwise focus moves to the phone.
		if (!PayUtils.isEmpty(s.toString()) && s.length() == 3) {
			if (hasFlag(6)) {
				showValidTimeDialog();
			} else {
				ViewUtils.requestFocus(phoneEdit);
			}
		}
	}

	@Override
	public void onDestroy() {
		PayUtils.dismiss(promptDialog);
		if (cardPayController != null && cardPayController.isDialogShowing()) {
			cardPayController.dismissDialog();
		}

		if (smsPayView != null && smsPayView.isDialogShowing()) {
			smsPayView.cancelDialogs();
		}
	}

	@Override
	public void requestButtonUpdate(int message) {
		handler.obtainMessage(message).sendToTarget();
	}

	/**
	 * Set by PayDialogListener; onDestroy dismisses it if it is showing.
	 */
	CardPayController cardPayController = null;

	private String bankTypeCode = "0";
	private List<Map<String, String>> fkRecords = null;
	/**
	 * skipSeparator drops the & before the first trace entry after focus, and skipNextTrace drops
	 * one trace caused by a programmatic fill.
	 */
	private boolean skipSeparator = false;
	private boolean skipNextTrace = false;

	private View nameLayout;
	private View idPhoneLayout;

	/**
	 * Runs while the countdown is active. Each tick disables pay and shows whole seconds left
	 * (millis / 1000, so 59999 shows 59). Finishing re-applies setPayButton's rules and restores
	 * the label.
	 */
	CountDownTimer.CountdownListener countdownCallback = new CountDownTimer.CountdownListener() {

		@Override
		public void onTick(long millis) {
			payBtn.setEnabled(false);
			payBtn.setText(String.format(Locale.getDefault(),
					StringRes.RESEND_COUNTDOWN, (millis / 1000)));
		}

		@Override
		public void onFinish() {
			setPayButton();
			payBtn.setText(StringRes.PAY_BUTTON_LABEL);
		}
	};


	/**
	 * Called as the card number changes. With ten or more characters it queries that prefix,
	 * reselects the bank to rebuild the layout if an SMS was sent, and selects the matching item
	 * once the length equals the known bank length. A new lookup clears bankLength, so that last
	 * step waits for a later call. Under ten characters the last prefix and the bank fields are
	 * cleared, so the same prefix can be queried again. A running countdown is always reset.
	 */
	public void refreshBankByCard() {
		String bankNo = (BankCardPayPage.this.hasBankNoFromInput()) ? BankCardPayPage.this.payOrder2.bank_no :
				BankCardPayPage.this.cardNoEdit.getContent();
		if (bankNo.length() >= 10) {
			queryBankList(bankNo.substring(0, 10));
			if (BankCardPayPage.this.payResultFlag.equals("1")
					&& BankCardPayPage.this.bankInfo != null) {
				BankCardPayPage.this.onBankSelected(BankCardPayPage.this.bankInfo, 1);
			}
			if (BankCardPayPage.this.bankLengthMatch(bankNo.length())) {
				BankItem item = BankListUtils.findByCardNo(BankCardPayPage.this.bankList, bankNo);
				if (item != null) {
					BankCardPayPage.this.onBankSelected(item, 1);
					BankCardPayPage.this.focusInput();
				}
			}

		} else {
			BankCardPayPage.this.lastQueryBankList = "";
			BankCardPayPage.this.resetBankInfo();
		}

		if (!BankCardPayPage.this.countDownTimer.isIdle()) {
			BankCardPayPage.this.countDownTimer.reset();
		}
	}

	/**
	 * Finds the item for the full number in the current list. On a hit it loads agreements,
	 * selects the bank, hides the support entry and stores the card length. On a miss, unless the
	 * lookup failed, it shows a toast; with ten or more characters it shows the first bank and
	 * keeps that row, and otherwise it clears all bank fields.
	 */
	public void checkBankListForCard() {
		String bankNo = hasBankNoFromInput() ? payOrder2.bank_no : cardNoEdit.getContent();
		if (bankNo != null && bankNo.length() > 0) {
			BankItem bankItem = BankListUtils.findByCardNo(bankList, bankNo);
			if (bankItem != null) {
				loadSupportBanks(bankItem.bankCode);
				onBankSelected(bankItem, 1);
				supportBankListEntry.setVisibility(View.GONE);
				bankLength = bankItem.cardLength;
			} else if (!bankQueryFailed) {
				Toast.makeText(activity, StringRes.CARD_NOT_SUPPORTED, Toast.LENGTH_LONG).show();
				if (bankNo.length() >= 10) {
					showFirstBank();
					resetPartial();
				} else {
					resetBankInfo();
				}
			}
		}
	}

	/**
	 * Skips the query when the running lookup or the last finished one is for the same prefix.
	 * Otherwise it clears bankList and bankLength, cancels the old task and starts a new one with
	 * the prefix and "1".
	 */
	public void queryBankList(String firstTenDigitsOfBankNo) {
		if ((bankQueryTask == null || !bankQueryTask.prefix.equals(firstTenDigitsOfBankNo))
				&& !lastQueryBankList.equals(firstTenDigitsOfBankNo)) {
			bankList = null;
			bankLength = null;
			if (bankQueryTask != null) {
				bankQueryTask.cancel(true);
				bankQueryTask = null;
			}
			bankQueryTask = new BankQuery(activity, order, 0) {
				@Override
				public void onBankListResult(List queryBankList, String firstTenDigitsOfBankNo) {

					// Cancelled lookups are dropped. The prefix is recorded as done even when the
					// user has since typed another number, but the list is applied only if it
					// still matches getBankNo().
					if (!isCancelled()) {
						BankCardPayPage.this.lastQueryBankList = firstTenDigitsOfBankNo;
						if (firstTenDigitsOfBankNo.equals(BankCardPayPage.this.getBankNo())) {
							if (queryBankList != null) {
								// With exactly one item, a preset card picks the item matching the
								// edit's length and selects it at once, while a typed card only
								// takes the first item's length for validation.
								if (1 == queryBankList.size()) {
									String bankNo = BankCardPayPage.this.cardNoEdit.getContent();
									if (BankCardPayPage.this.hasBankNoFromInput()) {
										BankItem bankInfo = BankListUtils.findByLength(queryBankList, bankNo.length());
										if (bankInfo != null) {
											loadSupportBanks(bankInfo.bankCode);
											BankCardPayPage.this.onBankSelected(bankInfo, 1);
											BankCardPayPage.this.supportBankListEntry.setVisibility(View.GONE);
											BankCardPayPage.this.bankLength = bankInfo.cardLength;
										}
									} else {
										BankItem bankItem = (BankItem) queryBankList.get(0);
										BankCardPayPage.this.bankLength = bankItem.cardLength;
									}
								}
								BankCardPayPage.this.bankList = queryBankList;

								// Preset cards are matched directly. Typed cards only get a
								// displayed guess until the keyboard hides.
								if (BankCardPayPage.this.hasBankNoFromInput()) {
									BankCardPayPage.this.checkBankListForCard();
								} else {
									BankCardPayPage.this.showFirstBank();
								}
							}

						}
						BankCardPayPage.this.bankQueryFailed = false;
					}
				}

				@Override
				protected void handleError(JSONObject jsonObject) {
					super.handleError(jsonObject);
					// Clearing the task lets the same prefix be queried again, because
					// lastQueryBankList was not updated.
					BankCardPayPage.this.bankQueryTask = null;
				}

				@Override
				protected void handleResult(Object obj) {
					handleError((JSONObject) obj);
				}

				@Override
				public void onNoBank() {
					// Product "2" only shows a toast and leaves bankQueryFailed unchanged. Other
					// products record the prefix, show the support-bank entry if the prefix is
					// still current, and set bankQueryFailed.
					if (!isCancelled()) {
						if (BankCardPayPage.this.payOrder2.pay_product.equals("2")) {
							Toast.makeText(BankCardPayPage.this.activity, StringRes.CARD_NOT_SUPPORTED, Toast.LENGTH_LONG).show();
						} else {
							BankCardPayPage.this.lastQueryBankList = this.prefix;
							if (this.prefix.equals(BankCardPayPage.this.getBankNo())) {
								supportBankListEntry.setVisibility(View.VISIBLE);
								bankLayout.setVisibility(View.GONE);
							}
							BankCardPayPage.this.bankQueryFailed = true;
						}
					}
				}
			};
			bankQueryTask.start(new String[]{firstTenDigitsOfBankNo, "1"});
		}
	}

	/**
	 * 记录输入轨迹及与上一次记录的时间间隔，用于生成风控数据
	 *
	 * @param fk     输入轨迹，为空时不记录
	 * @param ignore 为true时跳过一次由程序填充引起的记录
	 */
	public void recordInputTrace(String fk, boolean ignore) {
		// Entries read fk|milliseconds since the previous entry or focus, joined by &, with no &
		// right after focus. Example: after focus, traces "a" after 120 ms and "b" 80 ms later
		// give "a|120&b|80". Before any focus lastTime is 0, so the first interval is the whole
		// current time in milliseconds.
		if (!TextUtils.isEmpty(fk)) {
			// An ignored entry consumes skipNextTrace and does not move lastTime.
			if (ignore && skipNextTrace) {
				skipNextTrace = false;
			} else {
				if (skipSeparator) {
					skipSeparator = false;
				} else {
					typeFkSb.append("&");
				}
				typeFkSb.append(fk);
				typeFkSb.append("|");
				typeFkSb.append(System.currentTimeMillis() - lastTime);
				lastTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Saves the current trace for inputField with spaces removed, then empties the builder for the
	 * next field. bindListeners must have run first.
	 */
	public void addFkRecord(String inputField) {
		Map<String, String> fkMap = new HashMap<>();
		fkMap.put("input", inputField);
		fkMap.put("fk_data", typeFkSb.toString().replace(" ", ""));
		fkRecords.add(fkMap);
		typeFkSb.setLength(0);
	}

	public void setKeyboardFlag(boolean keyboardFlag) {
		this.keyboardFlag = keyboardFlag;
	}

	/**
	 * While true, hiding the keyboard does not trigger checkBankListForCard.
	 */
	private boolean keyboardFlag = false;
	/**
	 * Must be true for the keyboard-hide bank check to run.
	 */
	public boolean needRefresh = false;

}
