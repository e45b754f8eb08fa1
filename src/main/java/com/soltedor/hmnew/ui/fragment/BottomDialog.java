/*
 * Shows a bottom sheet of up to four option rows plus a cancel row, labelled from arguments
 * written by the factory methods. A "type" argument equal to "VIP" switches to fixed labels, and
 * each of the four rows is then shown according to an App permission level. Row clicks go to one
 * OnOptionListener. initViews wires clicks only when a listener is already set, so setListener
 * must run before the view is built, and onCreate closes a restored sheet that has lost its
 * listener. Listeners that are also BottomDialogListener hear of each dismissal.
 */
package com.soltedor.hmnew.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.util.CommonUtils;

public class BottomDialog extends LazyBottomSheetFragment {

	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.rl_first) RelativeLayout rlFirst;
	@BindView(R.id.rl_second) RelativeLayout rlSecond;
	@BindView(R.id.rl_third) RelativeLayout rlThird;
	@BindView(R.id.rl_fourth) RelativeLayout rlFourth;
	@BindView(R.id.rl_cancel) RelativeLayout rlCancel;
	@BindView(R.id.tv_first) TextView tvFirst;
	@BindView(R.id.tv_second) TextView tvSecond;
	@BindView(R.id.tv_third) TextView tvThird;
	@BindView(R.id.tv_fourth) TextView tvFourth;
	@BindView(R.id.tv_first2) TextView tvFirst2;
	@BindView(R.id.tv_second2) TextView tvSecond2;
	@BindView(R.id.tv_third2) TextView tvThird2;
	@BindView(R.id.tv_fourth2) TextView tvFourth2;
	@BindView(R.id.tv_cancel) TextView tvCancel;
	@BindView(R.id.div1) View div1;
	@BindView(R.id.div2) View div2;
	@BindView(R.id.div3) View div3;
	@BindView(R.id.div4) View div4;

	/**
	 * None of the row handlers dismiss the sheet, so implementations close it themselves when
	 * needed.
	 */
	public interface OnOptionListener {
		void onFirst(BottomDialog dialog);
		void onSecond(BottomDialog dialog);
		void onThird(BottomDialog dialog);
		void onFourth(BottomDialog dialog);
		boolean onCancel(BottomDialog dialog);
	}

	private OnOptionListener listener;

	/**
	 * These handlers are attached in initViews only when a listener exists at that moment.
	 */
	private void onFirstClicked(View v) {
		listener.onFirst(this);
	}

	private void onSecondClicked(View v) {
		listener.onSecond(this);
	}

	private void onThirdClicked(View v) {
		listener.onThird(this);
	}

	private void onFourthClicked(View v) {
		listener.onFourth(this);
	}

	private void onCancelClicked(View v) {
		listener.onCancel(this);
	}

	public BottomDialog() {

	}

	public static BottomDialog newInstance(CharSequence title) {
		BottomDialog dialog = new BottomDialog();
		Bundle args = new Bundle();
		// Only the title is stored, so initViews uses the default first and cancel labels and
		// hides the second row.
		args.putCharSequence("DIALOG_TITLE", title);
		dialog.setArguments(args);
		return dialog;
	}

	public static BottomDialog newInstanceWithOptions(CharSequence title, CharSequence first, CharSequence second, CharSequence cancel) {
		BottomDialog dialog = new BottomDialog();
		Bundle args = new Bundle();
		args.putCharSequence("DIALOG_TITLE", title);
		args.putCharSequence("DIALOG_FIRST", first);
		args.putCharSequence("DIALOG_SECOND", second);
		args.putCharSequence("DIALOG_CANCEL", cancel);
		dialog.setArguments(args);
		return dialog;
	}

	public BottomDialog setListener(OnOptionListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Older name of newInstanceWithOptions.
	 */
	public static BottomDialog newInstance(CharSequence title, CharSequence first, CharSequence second, CharSequence cancel) {
		return newInstanceWithOptions(title, first, second, cancel);
	}

	/**
	 * Older name of setListener.
	 */
	public BottomDialog setOnConfirmListener(BottomDialogListener listener) {
		return setListener(listener);
	}

	/**
	 * A BottomDialogListener hears of every dismissal.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener instanceof BottomDialogListener) {
			((BottomDialogListener) listener).onDismiss(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
		// Restored by the system (rotation, process restore), the sheet has lost its listener and
		// its rows would do nothing, so it is closed.
		if (savedInstanceState != null && listener == null) {
			dismissAllowingStateLoss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_bottom;
	}

	@Override
	protected void initViews(LayoutInflater inflater) {
		// Without arguments, every label and row keeps what the layout gives it.
		if (getArguments() != null) {
			CharSequence title = getArguments().getCharSequence("DIALOG_TITLE");
			if (TextUtils.isEmpty(title)) {
				div1.setVisibility(View.GONE);
				tvTitle.setVisibility(View.GONE);
			} else {
				tvTitle.setText(title);
			}
			// getCharSequence returns the default for a missing or null entry, so a null first
			// label from newInstanceWithOptions also shows the fixed default.
			tvFirst.setText(getArguments().getCharSequence("DIALOG_FIRST", "确定"));
			CharSequence second = getArguments().getCharSequence("DIALOG_SECOND", "");
			if (Validator.isEmpty(second)) {
				div2.setVisibility(View.GONE);
				rlSecond.setVisibility(View.GONE);
			} else {
				rlSecond.setVisibility(View.VISIBLE);
				tvSecond.setText(second);
			}

			tvCancel.setText(getArguments().getCharSequence("DIALOG_CANCEL", "取消"));
			// Neither factory here writes a "type" entry, so the VIP layout appears only when one
			// is added to the arguments some other way.
			CharSequence tag = getArguments().getCharSequence("type", "");
			if (TextUtils.equals(tag, "VIP")) {
				tvTitle.setVisibility(View.VISIBLE);
				tvFirst2.setVisibility(View.VISIBLE);
				tvSecond2.setVisibility(View.VISIBLE);
				// Each row and its divider show only when the matching permission level is above
				// zero, overriding the title-divider and second-row visibility set above. For
				// example, levels 1, 0, 0 and 2 show rows one and four with their dividers.
				CommonUtils.setVisible(rlFirst , App.getPermissionLevel("首页-协议支付-VIP签约_普通") > 0);
				CommonUtils.setVisible(rlSecond, App.getPermissionLevel("首页-协议支付-VIP签约_大额") > 0);
				CommonUtils.setVisible(rlThird, App.getPermissionLevel("首页-协议支付-VIP签约_地方") > 0);
				CommonUtils.setVisible(rlFourth, App.getPermissionLevel("首页-协议支付-VIP签约_信用卡") > 0);
				CommonUtils.setVisible(div1, App.getPermissionLevel("首页-协议支付-VIP签约_普通") > 0);
				CommonUtils.setVisible(div2, App.getPermissionLevel("首页-协议支付-VIP签约_大额") > 0);
				CommonUtils.setVisible(div3, App.getPermissionLevel("首页-协议支付-VIP签约_地方") > 0);
				CommonUtils.setVisible(div4, App.getPermissionLevel("首页-协议支付-VIP签约_信用卡") > 0);
				tvTitle.setText("VIP签约");
				tvFirst.setText("T+0签约");
				tvFirst2.setText("当天结算");
				tvSecond.setText("大额通道签约");
				tvSecond2.setText("最高限额100万");
				tvThird.setText("地方银行签约");
				tvThird2.setText("全国地方银行");
				tvFourth.setText("信用卡签约");
				tvFourth2.setText("用卡更灵活");
			}
		}
		// A listener set after this point leaves every row without a click handler.
		if (listener != null) {
			rlFirst.setOnClickListener(this::onFirstClicked);
			rlSecond.setOnClickListener(this::onSecondClicked);
			rlThird.setOnClickListener(this::onThirdClicked);
			rlFourth.setOnClickListener(this::onFourthClicked);
			rlCancel.setOnClickListener(this::onCancelClicked);
		}
	}

	@Override
	protected void lazyFetchData() {

	}

	/**
	 * This changes back-key and general cancelling only; touch-outside cancelling is set
	 * separately.
	 */
	public BottomDialog setDismissible(boolean dismissible) {
		this.setCancelable(dismissible);
		return this;
	}

	/**
	 * Older name of setDismissible.
	 */
	public BottomDialog cancelable(boolean cancelable) {
		return setDismissible(cancelable);
	}

	/**
	 * Older name of setOutsideTouchCancelable.
	 */
	public BottomDialog cancelOnTouchOutside(boolean cancelable) {
		return setOutsideTouchCancelable(cancelable);
	}

	/**
	 * Nothing is stored, so this has no effect before the dialog exists.
	 */
	public BottomDialog setOutsideTouchCancelable(boolean cancelable) {
		if (getDialog() != null) getDialog().setCanceledOnTouchOutside(cancelable);
		return this;
	}

	/**
	 * As in AlertDialog, the add is committed even after the host has saved its state, under the
	 * simple class name as tag.
	 */
	public BottomDialog showIn(FragmentManager fm) {
		FragmentTransaction t = fm.beginTransaction();
		t.add(this, BottomDialog.class.getSimpleName());
		t.commitAllowingStateLoss();
		return this;
	}

}
