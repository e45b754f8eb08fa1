/*
 * Shows a centred alert as a dialog fragment, with an optional title, message, state icon, OK and
 * cancel buttons, a close icon and a row of two agreement links. newInstance puts the texts and
 * icon into the argument bundle, which initViews reads. The chainable setters store flags and a
 * listener that initViews and the click handlers read later, so they must be called before the
 * view is built. onStart sizes the window and reapplies touch-outside cancelling once the dialog
 * exists. OK, cancel and close clicks all report to one OnActionListener.
 */
package com.soltedor.hmnew.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.util.AppConfig;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.ui.activity.WebActivity;

public class AlertDialog extends LazyFragment {

	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.tv_msg) TextView tvMsg;
	@BindView(R.id.ll_agreement) LinearLayout llAgreement;
	@BindView(R.id.btn_agreement) Button btnAgreement;
	@BindView(R.id.btn_privacy) Button btnPrivacy;
	@BindView(R.id.btn_ok) Button btnOk;
	@BindView(R.id.btn_cancel) Button btnCancel;
	@BindView(R.id.iv_state) ImageView ivState;
	@BindView(R.id.iv_close) ImageView ivClose;

	/**
	 * These flags are read only in initViews, so changing them after the view exists does nothing
	 * on screen.
	 */
	boolean showCancel = false;
	boolean hideClose = false;
	boolean showAgreement = false;

	public interface OnConfirmListener {
		void onConfirm(AlertDialog dialog);
	}

	public interface OnActionListener {
		void onConfirm(AlertDialog dialog);
		void onCancel(AlertDialog dialog);
	}

	/**
	 * Older name of OnConfirmListener: onAction is the OK button.
	 */
	public interface OnAlertActionListener extends OnConfirmListener {
		/**
		 * Implementors write only onAction, because the default onConfirm forwards to it, and the
		 * dialog always calls onConfirm.
		 */
		void onAction(AlertDialog dialog);

		@Override
		default void onConfirm(AlertDialog dialog) {
			onAction(dialog);
		}
	}

	private OnActionListener listener;
	/**
	 * When false, OK reports to the listener but leaves the dialog open, and closing it is up to
	 * the caller.
	 */
	private boolean dismissOnOk = true;
	/**
	 * Touch-outside cancelling, applied when the dialog window exists (onStart). Null keeps the
	 * platform default.
	 */
	private Boolean outsideCancelable;

	Unbinder unbinder2;

	public AlertDialog() {

	}

	public static AlertDialog newInstance(String title, String msg, String postiveButton, String negativeButton,
										  int iconId) {
		AlertDialog fragment = new AlertDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("msg", msg);
		args.putString("ok", postiveButton);
		args.putString("cancel", negativeButton);
		args.putInt("icon", iconId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The confirm-only listener is wrapped in an OnActionListener whose onCancel does nothing. A
	 * null argument keeps whatever listener was set before, while setListener(null) clears it.
	 */
	public AlertDialog setOnConfirmListener(final OnConfirmListener confirmListener) {
		if (confirmListener == null) return this;
		this.listener = new OnActionListener() {
			@Override
			public void onConfirm(AlertDialog dialog) {
				confirmListener.onConfirm(dialog);
			}
			@Override
			public void onCancel(AlertDialog dialog) {

			}
		};
		return this;
	}

	public AlertDialog setListener(OnActionListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// ButterKnife fills the @BindView fields from the inflated view, and the returned unbinder
		// is kept in unbinder2.
		unbinder2 = ButterKnife.bind(this, v);
		return v;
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
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		// The setter alone can't cover a window created later, so the stored value is applied
		// again on every start.
		if (dialog != null && outsideCancelable != null) {
			dialog.setCanceledOnTouchOutside(outsideCancelable);
		}
		if (dialog != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

			// Width is 85% of the screen. For example, a 1080 px screen gives 918 px. The height
			// wraps the content.
			int width = (int) (dm.widthPixels * 0.85);
			dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.view_alert_dialog;
	}

	@Override
	protected void initViews(LayoutInflater inflater) {
		// Bundle.getString with a default returns that default for a missing or null entry, so a
		// null text hides its view just as an empty one does.
		Bundle b = getArguments();
		if (b != null) {
			String title = b.getString("title", "");
			String msg = b.getString("msg", "");
			String ok = b.getString("ok", "");
			String cancel = b.getString("cancel", "");
			int iconId = b.getInt("icon", 0);
			if (TextUtils.isEmpty(title)) {
				tvTitle.setVisibility(View.GONE);
			} else {
				tvTitle.setText(title);
			}
			if (TextUtils.isEmpty(msg)) {
				tvMsg.setVisibility(View.GONE);
			} else {
				tvMsg.setText(msg);
			}
			if (iconId == 0) {
				ivState.setVisibility(View.GONE);
			} else {
				ivState.setImageResource(iconId);
			}
			// An OK label also hides the close icon. With no label the OK button is hidden, and
			// the close icon stays unless hideCloseButton was called.
			if (TextUtils.isEmpty(ok)) {
				btnOk.setVisibility(View.GONE);
			} else {
				btnOk.setVisibility(View.VISIBLE);
				btnOk.setText(ok);
				ivClose.setVisibility(View.GONE);
			}
			// The cancel label is set even when showCancel is false and the button is hidden
			// below.
			if (!TextUtils.isEmpty(cancel)) btnCancel.setText(cancel);
		}

		btnOk.setOnClickListener(this::onOkClicked);
		if (showCancel) {
			btnCancel.setVisibility(View.VISIBLE);
		} else {
			btnCancel.setVisibility(View.GONE);
			// When OK is alone in the row it gets a minimum width of 130 dp, which ViewUtils
			// converts to pixels.
			btnOk.setMinimumWidth(ViewUtils.dpToPx(130));
		}
		if (hideClose) ivClose.setVisibility(View.GONE);
		btnCancel.setOnClickListener(this::onCancelClicked);
		ivClose.setOnClickListener(this::onCloseClicked);
		if (showAgreement) {
			llAgreement.setVisibility(View.VISIBLE);
			// With the agreement links shown, the message drops the gravity it had and uses the
			// default alignment.
			tvMsg.setGravity(Gravity.NO_GRAVITY);
		}
		btnAgreement.setOnClickListener(this::onAgreementClicked);
		btnPrivacy.setOnClickListener(this::onPrivacyClicked);
	}

	@Override
	protected void lazyFetchData() {

	}

	/**
	 * The listener runs while the dialog is still showing, and dismissal follows only if
	 * dismissOnOk is set.
	 */
	private void onOkClicked(View v) {
		if (listener != null) listener.onConfirm(this);
		if (dismissOnOk) dismiss();
	}

	/**
	 * Cancel dismisses first and notifies afterwards, the reverse of the OK order; the close icon
	 * behaves the same.
	 */
	private void onCancelClicked(View v) {
		dismiss();
		if (listener != null) listener.onCancel(this);
	}

	private void onCloseClicked(View v) {
		dismiss();
		if (listener != null) listener.onCancel(this);
	}

	private void onAgreementClicked(View v) {
		// Opens WebActivity on the agreement page URL from AppConfig, with a fixed page title;
		// context comes from the parent class.
		context.startActivity(WebActivity.createIntent(context, AppConfig.getWebUrl(AppConfig.WebPage.userAgreement), "用户协议"));
	}

	private void onPrivacyClicked(View v) {
		context.startActivity(WebActivity.createIntent(context, AppConfig.getWebUrl(AppConfig.WebPage.privacyPolicy), "隐私政策"));
	}

	public AlertDialog setDismissOnOk(boolean dismiss) {
		this.dismissOnOk = dismiss;
		return this;
	}

	/**
	 * setCancelable covers a dialog created later. An existing dialog also has its touch-outside
	 * cancelling changed here, though onStart overwrites that again if setOutsideCancelable was
	 * used.
	 */
	public AlertDialog setDismissible(boolean dismissible) {
		this.setCancelable(dismissible);
		if (getDialog() != null) {
			getDialog().setCancelable(dismissible);
			getDialog().setCanceledOnTouchOutside(dismissible);
		}
		return this;
	}

	/**
	 * Older names used by PromptHelper: setUncancelable = setDismissible(false), setAutoDismiss =
	 * setDismissOnOk, showNegativeButton = showCancelButton, setOnActionListener = setListener,
	 * setContentLeftAligned = showAgreementLinks, show(fm) = showIn(fm).
	 */
	public AlertDialog setUncancelable() {
		return setDismissible(false);
	}

	public AlertDialog setAutoDismiss(boolean dismiss) {
		return setDismissOnOk(dismiss);
	}

	public AlertDialog setOutsideCancelable(boolean cancelable) {
		this.outsideCancelable = cancelable;
		if (getDialog() != null) {
			getDialog().setCanceledOnTouchOutside(cancelable);
		}
		return this;
	}

	public AlertDialog showNegativeButton() {
		return showCancelButton();
	}

	public AlertDialog setOnActionListener(OnActionListener listener) {
		return setListener(listener);
	}

	public AlertDialog setContentLeftAligned() {
		return showAgreementLinks();
	}

	public AlertDialog show(FragmentManager fm) {
		return showIn(fm);
	}

	public AlertDialog showCancelButton() {
		this.showCancel = true;
		return this;
	}

	public AlertDialog hideCloseButton() {
		this.hideClose = true;
		return this;
	}

	public AlertDialog showAgreementLinks() {
		this.showAgreement = true;
		return this;
	}

	/**
	 * The fragment is added under its simple class name as tag. commitAllowingStateLoss lets the
	 * add run even after the host has saved its state, and in that case the add may be lost when
	 * the host is restored.
	 */
	public AlertDialog showIn(FragmentManager fm) {
		FragmentTransaction t = fm.beginTransaction();
		t.add(this, AlertDialog.class.getSimpleName());
		t.commitAllowingStateLoss();
		return this;
	}

	public void onDismissHook() {

	}

}
