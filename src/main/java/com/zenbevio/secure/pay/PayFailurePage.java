/*
 * Displays a failed payment result passed in the intent extras PAY_RESULT_FAILURE,
 * PAY_RESULT_RETCODE and PAY_RESULT_RETMSG, as SignCardTask.onFailure sends them. The message
 * becomes the title, and the leading part of the return code, read as hex flags, decides which
 * buttons appear. The right button, the back key and the back button all finish the order with the
 * stored failure result. The left button only closes this page, and the call view dials the
 * service phone from the payment info.
 */
package com.zenbevio.secure.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.ui.IdRes;
import com.zenbevio.secure.ui.PayFailureView;
import com.zenbevio.secure.ui.StringRes;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SessionManager;

public class PayFailurePage extends BasePage implements View.OnClickListener {
	private PayOrder payOrder;
	private PayOrder2 payCard;
	private TextView titleView;
	private TextView codeView;
	private Button leftButton;
	private Button rightButton;
	private View callView;

	private PayResult failResult;
	private String retCode;
	private String retMsg;

	/**
	 * 根据返回码中的标志位显示按钮：第0、1位控制左按钮，第2位控制联系视图，第3位控制右按钮
	 */
	private void showButtons(String errStr) {
		String errCode = parseStatusBits(errStr);
		titleView.setText(retMsg);
		// When the code does not yield a flag string of exactly 4 bits, only the title is set and
		// the buttons are left untouched.
		if (PayUtils.isEmpty(errCode) || errCode.length() != 4) {
			return;
		}

		if (errCode.charAt(0) == '1' || errCode.charAt(1) == '1') {
			leftButton.setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.GONE);
		}
		// An order that carries an agreement number never shows the left button, whatever the
		// flags say.
		if (!PayUtils.isEmpty(payOrder.getOrderInfo().agree_no)) {
			leftButton.setVisibility(View.GONE);
		}

		if (errCode.charAt(2) == '1') {
			callView.setVisibility(View.VISIBLE);
		} else {
			callView.setVisibility(View.GONE);
		}

		if (errCode.charAt(3) == '1') {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}

	// 将返回码去掉末4位后的16进制部分转为二进制标志串，不足4位时补0
	private String parseStatusBits(String errStr) {
		String result = "";

		try {
			// Example: "032008" drops its last four characters to leave "03", which is hex 3,
			// binary "11", padded to "0011"; these flags hide the left button and show the call
			// view and right button. Values of 16 or more give 5 or more bits and are rejected by
			// showButtons. Codes of 4 characters or fewer, and non-hex prefixes, give an empty
			// string.
			if (errStr.length() > 4) {
				int value = Integer.valueOf(
						errStr.substring(0, errStr.length() - 4), 16);
				String ret = Integer.toBinaryString(value);
				if (ret.length() == 1) {
					ret = "000" + ret;
				} else if (ret.length() == 2) {
					ret = "00" + ret;
				} else if (ret.length() == 3) {
					ret = "0" + ret;
				}
				result = ret;
			}
		} catch (NumberFormatException e) {
			result = "";
		}
		return result;
	}

	private void bindClicks() {
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		callView.setOnClickListener(this);
	}

	private void findViews() {
		titleView = (TextView) findView(IdRes.RESULT_MESSAGE);
		codeView = (TextView) findView(IdRes.RESULT_TIP);
		leftButton = (Button) findView(IdRes.LEFT_BUTTON);
		rightButton = (Button) findView(IdRes.RIGHT_BUTTON);
		callView = findView(IdRes.CALL_VIEW);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view must be set before findViews so the IdRes lookups find this layout's
		// views.
		activity.setContentView(new PayFailureView(activity));
		Bundle bundle = activity.getIntent().getExtras();
		payOrder = SessionManager.getPayOrder(activity.sessionKey);
		payCard = payOrder.getOrderInfo();
		failResult = bundle.getParcelable("PAY_RESULT_FAILURE");
		retCode = activity.getIntent().getStringExtra("PAY_RESULT_RETCODE");
		retMsg = activity.getIntent().getStringExtra("PAY_RESULT_RETMSG");
		findViews();
		showButtons(retCode);
		bindClicks();
	}

	@Override
	public void onClick(View view) {
		if (view == leftButton) {
			finishPage();
		} else if (view == rightButton) {
			payOrder.finishWithResult(failResult);
		} else if (view == callView) {
			Uri callUri = Uri.parse("tel:" + payOrder.getPaymentInfo().servicePhone);
			startPage(new Intent(Intent.ACTION_DIAL, callUri));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			payOrder.finishWithResult(failResult);
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onSaveState(Bundle outState) {
		View backButton = findView(IdRes.BACK_BUTTON);
		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					payOrder.finishWithResult(failResult);
				}
			});
		}
		if (payCard.pay_product.equals("2")) {
			codeView.setText(StringRes.FAILURE_TIP_PRODUCT);
		}
		// This check runs after the product tip, so the processing tip and icon win when both
		// apply; retCode must be non-null here.
		if (retCode.equals("032008")) {
			codeView.setText(StringRes.FAILURE_TIP_PROCESSING);
			codeView.setCompoundDrawablesWithIntrinsicBounds(PayUtils.getDrawable(
					activity, "ll_fail_process"), null, null, null);
		}

		View okButton = findView(IdRes.OK_BUTTON);
		if (okButton != null) {
			okButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onBackPressed() {
		payOrder.finishWithResult(failResult);
	}

}
