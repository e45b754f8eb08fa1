/*
 * Collects the card details a payment still needs (ID number, phone, CVV and expiry), writes them
 * into the given card and its copy, and submits the payment. showDialog builds the dialog once
 * through buildDialog, which calls bindViews and then setupListeners. The confirm button runs
 * validateInputs and calls submitPayment only when it returns true. On success the asynchronous
 * request dismisses the dialog and hands control to PayResultHandler or the PayFlowListener. The
 * expiry date is chosen in a YearMonthPicker dialog, opened from the expiry row, from the expiry
 * field's focus or once the CVV is complete. setListener must be called before the flow can
 * complete or be cancelled, because those paths call the listener directly.
 */
package com.zenbevio.secure.widget.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.res.CardInfoLayout;
import com.zenbevio.secure.res.IdRes;
import com.zenbevio.secure.res.StringRes;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SimpleTextWatcher;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.net.AsyncPayRequest;
import com.zenbevio.secure.widget.ButtonBright;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class CardInputDialog implements View.OnClickListener {
	private Context context = null;
	private CustomDialog dialog = null;
	private BankCard card;
	/**
	 * Built from card and order in the constructor. validateInputs writes every entered value to
	 * both cards, and only this copy is passed to the payment request.
	 */
	private BankCard copiedCard;// 本银行卡
	
	// view
	private EditText idCardInput;
	private EditText phoneInput;
	private EditText cvvInput;
	private TextView expiryView;
	private TextView cardInfoView;
	private LinearLayout idCardRow;
	private LinearLayout phoneRow;
	private LinearLayout cvvRow;
	private LinearLayout expiryRow;
	//	变量
	private final Calendar calendar = Calendar.getInstance();
	/**
	 * Kept so that showDatePicker can skip creating a second picker while one is still showing.
	 */
	private Dialog yearMonthDialog;
	private PayOrder order;
	private PayFlowListener listener;
	private String userId;
	private String orderNo;
	private String requiredFields;
	/**
	 * When true, cancelling stores a PayResult with ret_code 1006 on the order before the
	 * listener's onCancel runs. It is false unless setPayOnCancel changes it.
	 */
	private boolean payOnCancel = false;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param order
	 * @param card
	 * @param userId
	 * @param orderNo
	 * @param requiredFields
	 */
	public CardInputDialog(Context context, PayOrder order,
			BankCard card, String userId, String orderNo,
			String requiredFields) {
		this.context = context;
		this.order = order;
		this.card = card;
		this.copiedCard = PayUtils.copyBankCard(this.card,order);
		// A null or empty userId falls back to the user id in the order's basic info.
		if (!TextUtils.isEmpty(userId)) {
			this.userId = userId;
		} else {
			this.userId = order.getBasicInfo().userId;
		}
		this.orderNo = orderNo;
		this.requiredFields = requiredFields;
	}
	
	/**
	 * @Title: submitPayment
	 * @return: void
	 */
	private void submitPayment() {
		// The request carries copiedCard, not card, so entered values reach it only through
		// validateInputs filling the copy.
		AsyncPayRequest request = new AsyncPayRequest(context, order, copiedCard, StringRes.payRequestText) {
			
			@Override
			public void onQueryResult(JSONObject job) {
			}
			
			@Override
			public void onPayResult(PayResult result) {
				// Success dismisses this dialog before PayResultHandler processes the result.
				dismissDialog();
				PayResultHandler.handleResult(result);
			}
			
			@Override
			public void onRequestStart() {
			}
			
			@Override
			public void onPayPending(String message) {
				
			}

			@Override
			public void onPayFailure(PayResult result, String retCode, String msg) {
				// Failure opens BaseActivity with the proxy name PayFailure. The result goes in as
				// a parcelable and the return code and message as extras. This path does not
				// dismiss the dialog.
				Intent intent0 = new Intent(mContext, BaseActivity.class);
				Bundle bundle0 = new Bundle();
				bundle0.putParcelable("PAY_RESULT_FAILURE", result);
				intent0.putExtra("PAY_RESULT_RETCODE", retCode);
				intent0.putExtra("PAY_RESULT_RETMSG", result.getRetMsg());
				intent0.putExtra("activity_proxy", "PayFailure");
				intent0.putExtras(bundle0);
				mContext.startActivity(intent0);// 跳转到PayFailure
			}
			
			@Override
			public void onPayComplete() {
				dismissDialog();
				listener.onComplete();
			}
		};
		request.execute(new String[] { this.userId, this.orderNo, "", "1" });
	}
	
	/**
	 * @Title: validateInputs
	 * @return: boolean
	 */
	private boolean validateInputs() {
		// Stays false unless at least one visible row was filled, so if every row is hidden the
		// confirm button submits nothing.
		boolean update = false;
		// 持卡人证件号不为空
		if (idCardRow.getVisibility() == View.VISIBLE) {
			if (!PayUtils.isEmpty(idCardInput.getText().toString().trim())) {
				update = true;
				this.card.idNo = idCardInput.getText().toString().trim();
				this.copiedCard.idNo = idCardInput.getText().toString().trim();
			} else {
				PayUtils.showToast(context, StringRes.idCardEmptyHint, Toast.LENGTH_SHORT);
				return false;
			}
		}
		// 手机号不为空
		if (phoneRow.getVisibility() == View.VISIBLE) {
			if (!PayUtils.isEmpty(phoneInput.getText().toString().trim())) {
				update = true;
				this.card.phone = phoneInput.getText().toString().trim();
				this.copiedCard.phone = phoneInput.getText().toString().trim();
			} else {
				PayUtils.showToast(context, StringRes.phoneEmptyHint, Toast.LENGTH_SHORT);
				return false;
			}
		}
		// cvv不为空
		if (cvvRow.getVisibility() == View.VISIBLE) {
			if (!PayUtils.isEmpty(cvvInput.getText().toString().trim())) {
				update = true;
				this.card.cvv = cvvInput.getText().toString().trim();
				this.copiedCard.cvv = cvvInput.getText().toString().trim();
			} else {
				PayUtils.showToast(context, StringRes.cvvEmptyHint, Toast.LENGTH_SHORT);
				return false;
			}
		}
		if (expiryRow.getVisibility() == View.VISIBLE) {
			// 银行卡有效期输入验证
			if (!PayUtils.isEmpty(expiryView.getText().toString().trim())) {
				// 取出有效期
				String exp = expiryView.getText().toString().replace(" ", "");
				update = true;
				// Takes the two characters that end one before the last character, followed by the
				// first two characters of the space-stripped text. The result is right only if
				// StringRes.expiryFormat puts the year and month pieces at those positions. A text
				// shorter than three characters makes substring throw.
				this.card.validDate = exp.substring(exp.length() - 3, exp.length() - 1) + exp.substring(0, 2);
				this.copiedCard.validDate = this.card.validDate;
			} else {
				PayUtils.showToast(context,"请输入有效期", Toast.LENGTH_SHORT);
				return false;
			}
		}

		return update;
	}
	
	/**
	 * @Title: buildDialog
	 * @return: void
	 */
	private void buildDialog() {
		dialog = new CustomDialog(context);
		CardInfoLayout cardInfoLayout = new CardInfoLayout(context);
		// bindViews must run before setupListeners, because the listeners are attached to the
		// views it looks up.
		bindViews(cardInfoLayout);
		setupListeners();
		dialog.addButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A false result leaves the dialog open and unchanged, so the user can correct the
				// empty field and confirm again.
				if (validateInputs()) {
					submitPayment();
				}
			}
		}, StringRes.confirmText, new ButtonBright(context));
		dialog.arrangeButtons();
		
		// A pay_product of "2" selects the alternate title, and any other value selects the
		// default one.
		if (order.getPayRequest().pay_product.equals("2")) {
			dialog.setDialogTitle(StringRes.cardDialogTitleAlt);
		} else {
			dialog.setDialogTitle(StringRes.cardDialogTitle);
		}
		dialog.setLogo(PayUtils.getDrawableByName(this.context, "ll_dialog_logo"));
		dialog.setLinkButton(PayUtils.getStringById(this.context,  300114), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(context, BaseActivity.class);
				intent1.putExtra("activity_proxy", "PayIntro");
				context.startActivity(intent1);
			}
		});
		
		dialog.setContentLayout(cardInfoLayout);
		
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (payOnCancel) {
					order.setPayResult(new PayResult("{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}"));
				}
				listener.onCancel();
			}
		
		});
	}
	
	/**
	 * @Title: setupListeners
	 * @return: void
	 */
	private void setupListeners() {
		// Once the CVV reaches exactly three characters the picker opens by itself, provided the
		// expiry field is visible. Any other length does nothing here.
		cvvInput.addTextChangedListener(new SimpleTextWatcher() {
			
			@Override
			public void afterTextChanged(Editable s) {
				String cvv = s.toString();
				if (!PayUtils.isEmpty(cvv) && cvv.length() == 3) {
					if (expiryView.getVisibility() == View.VISIBLE) {
					    // 呼出年月选择框
						showDatePicker();
					}
				}
			}
		});

		
		// 日期可由输入变为日期选择
		expiryView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			// Opens the picker when focus is gained, unless one is already showing.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// 呼出年月选择框
				if (hasFocus)
					showDatePicker();

			}
		});

	}

	
	/**
	 * @Title: bindViews
	 * @return: void
	 */
	private void bindViews(View cardInfoLayout) {
	    
		// The card line shows the tail of the card number, the bank name and a label chosen by
		// cardType: "0" gives the debit-card label and any other value gives the credit-card
		// label. The text is wrapped in a colored font tag for Html.fromHtml.
		cardInfoView = (TextView) cardInfoLayout.findViewById(IdRes.cardInfoText);
		cardInfoView.setText(
				Html.fromHtml(
						String.format(Locale.getDefault(),
								StringRes.cardInfoFormat, 
								"<font color='#028ad7'> 尾号"
										+ PayUtils.getCardTail(this.card.cardNo) + " "
								+ this.card.bankName+((this.card.cardType.equals("0"))? "借记卡  " : "信用卡  ")+"</font>")));
		
		idCardInput =(EditText) cardInfoLayout.findViewById(IdRes.idCardInput);
		phoneInput = (EditText) cardInfoLayout.findViewById(IdRes.phoneInput);
		cvvInput = (EditText) cardInfoLayout.findViewById(IdRes.cvvInput);
		expiryView = (TextView) cardInfoLayout.findViewById(IdRes.expiryText);

		// Calendar months are zero-based, hence the +1. The expiry field starts at the current
		// month and year, with the month padded to two digits, so March shows as "03".
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		
		expiryView.setText(String.format(Locale.getDefault(),
				StringRes.expiryFormat, (month < 10) ? ("0" + month) : (month + ""),
				year + ""));
		
		
		idCardRow = (LinearLayout) cardInfoLayout.findViewById(IdRes.idCardRow);
		phoneRow = (LinearLayout) cardInfoLayout.findViewById(IdRes.phoneRow);
		expiryRow = (LinearLayout) cardInfoLayout
				.findViewById(IdRes.expiryRow);
		// The row itself is the click target. onClick compares the clicked view with this field to
		// open the picker.
		expiryRow.setOnClickListener(this);
		cvvRow = (LinearLayout) cardInfoLayout.findViewById(IdRes.cvvRow);
		
		// 确认需要哪些信息
		if (this.requiredFields.length() < 7)
			return;
		
		// Positions 1, 3, 5 and 6 of requiredFields turn on the ID, phone, CVV and expiry rows
		// when they hold '1'. A string shorter than 7 characters shows no row. scale
		// counts the visible rows. For example, "0101010" gives 3 rows and the 220dp height. Fewer
		// than 3 keeps the layout's own height.
		int scale = 1;
		if (this.requiredFields.charAt(1) == '1') {
			idCardRow.setVisibility(View.VISIBLE);
			
		} else {
			// scale starts at 1 to count the ID row, so a hidden ID row sets it back to 0 and the
			// other three rows add to that.
			scale = 0;
		}
		if (this.requiredFields.charAt(3) == '1') {
			phoneRow.setVisibility(View.VISIBLE);
			scale++;
		}
		if (this.requiredFields.charAt(5) == '1') {
			cvvRow.setVisibility(View.VISIBLE);
			scale++;
		}

		if (this.requiredFields.charAt(6) == '1') {
			scale++;
			expiryRow.setVisibility(View.VISIBLE);
		}


		// 调整布局高度
		if (scale >= 3) {
			// Three or more visible rows get a fixed height of 220dp, converted to pixels for the
			// screen's density.
			ViewGroup.LayoutParams params = cardInfoLayout.getLayoutParams();
			params.height = PayUtils.dipToPx(context, (float) 220);
			cardInfoLayout.setLayoutParams(params);
			return;
		}
		//其他情况无设置高度，使用默认

	}
	
	/**
	 * @Title: dismissDialog
	 * @return: void
	 */
	public void dismissDialog() {
		PayUtils.dismissDialog(dialog);
	}
	
	/**
	 * @Title: showDatePicker
	 * @return: void
	 */
	public void showDatePicker() {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;

		// A new picker is created only when none exists or the last one is no longer showing, so
		// focus, row clicks and a full CVV cannot stack pickers. Each new picker starts at the
		// current month and year, not at the previous choice.
		if (yearMonthDialog == null || !yearMonthDialog.isShowing()) {
			yearMonthDialog = YearMonthPicker.createYearMonthDialog(context,
					year, month, new YearMonthPicker.YearMonthSetListener() {

						@Override
						public void onYearMonthSet(int year, int month) {
							String newMonth = (month < 10) ? ("0" + month)
									: (month + "");
							String newYear = year + "";

							// 如果新的值比当前值小，则改为当前值
							String currentMonth = (calendar.get(Calendar.MONTH)
									+ 1 < 10) ? ("0" + (calendar
									.get(Calendar.MONTH) + 1)) : ((calendar
									.get(Calendar.MONTH) + 1) + "");
							String currentYear = calendar.get(Calendar.YEAR)
									+ "";
							String currentDate = currentYear + currentMonth;

							// Joining the year and the two-digit month gives a yyyymm number that
							// sorts in date order. If the current month is 6, picking month 3 of
							// the current year gives yyyy03 < yyyy06, so the field falls back to
							// the current month and year.
							int selectedIntDate = Integer.parseInt(newYear
									+ newMonth);
							int currentIntDate = Integer.parseInt(currentDate);
							if (selectedIntDate < currentIntDate) {
								expiryView.setText(String.format(
										Locale.getDefault(), StringRes.expiryFormat,
										currentMonth,
										calendar.get(Calendar.YEAR)));
							} else {
								expiryView.setText(String.format(
										Locale.getDefault(), StringRes.expiryFormat,
										newMonth,
										newYear));
							}
							
						}
					});
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Only the expiry row is registered with this listener.
		if (v == expiryRow) {
			showDatePicker();
		}
	}
	
	/**
	 * onComplete follows a finished payment. onCancel follows every cancel, whether or not
	 * payOnCancel is set.
	 */
	public interface PayFlowListener {
		public void onComplete();// 完成
		public void onCancel();// 用户中途取消支付
	}
	
	public void setListener(PayFlowListener listener) {
		this.listener = listener;
	}
	
	public void setPayOnCancel(boolean payOnCancel) {
		this.payOnCancel = payOnCancel;
	}
	
	/**
	 * @Title: showDialog
	 * @return: void
	 */
	public void showDialog() {
		// The dialog is built on the first show and reused afterwards, so views and listeners are
		// set up only once.
		if (dialog == null)
			buildDialog();

		dialog.show();
	}

}
