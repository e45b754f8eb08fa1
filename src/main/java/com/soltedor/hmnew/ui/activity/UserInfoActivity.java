/*
 * A profile screen that shows the stored user's avatar and account fields. Its rows open the name,
 * email and avatar editors, and others request deregistration or log out. onCreate binds views,
 * builds the loading dialog and presenter, wires the click handlers and fills the fields. onResume
 * fills them again, so edits made in the editor screens appear on return. Logout sends an
 * analytics event and then starts login in a fresh task.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.g.contract.EmptyPresenter;
import com.soltedor.hmnew.g.contract.EmptyView;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.RequestBodies;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.ui.base.PhotoPickActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.ui.fragment.BottomDialog;
import com.soltedor.hmnew.ui.fragment.DismissDialogListener;
import com.soltedor.hmnew.view.MyLine;
import com.alronia.androidkit.widget.CircledImageView;
import com.alronia.androidkit.widget.NaviBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UserInfoActivity extends PhotoPickActivity<EmptyPresenter> implements EmptyView {

	@BindView(R.id.navibar)
	NaviBar navibar;
	@BindView(R.id.iv_avatar)
	CircledImageView ivAvatar;
	@BindView(R.id.rl_avatar)
	RelativeLayout rlAvatar;
	@BindView(R.id.line_name)
	MyLine lineName;
	@BindView(R.id.line_email)
	MyLine lineEmail;
	@BindView(R.id.line_phone)
	MyLine linePhone;
	@BindView(R.id.line_id)
	MyLine lineId;
	@BindView(R.id.line_sp_name)
	MyLine lineSpName;
	@BindView(R.id.line_spid)
	MyLine lineSpid;
	@BindView(R.id.line_deregister)
	MyLine lineDeregister;
	@BindView(R.id.rl_logout)
	RelativeLayout rlLogout;

	/**
	 * Built in onCreate; setLoading relies on it already existing.
	 */
	private Dialog loadingDialog;

	/**
	 * A fire-and-forget analytics call. It sends behavior "1", operator_type "0" and the stored
	 * location, runs on the io scheduler, and ignores both result and error, so logout never waits
	 * or fails on it.
	 */
	private void reportBehavior() {
		HashMap params = new HashMap<>();
		params.put("behavior", "1");
		params.put("longitude_and_latitude", SPUtil.getString2("location"));
		params.put("operator_type", "0");
		addDisposable(ServiceLocator.getPayrouteApi().recordAnalytics(RequestBodies.buildJsonBody(params), null)
				.compose(RxHelper.checkNotNullTransformer())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(res -> {
					// 无操作
				}, e -> {
					// 无操作
				}));
	}

	private void fillUserInfo() {
		// The user is read from SPUtil on each call, so changes saved by the editor screens show
		// after onResume.
		User user = SPUtil.getUser();
		PromptHelper.loadUserIcon(this, ivAvatar);

		lineName.setText(user.getRealName());
		lineEmail.setText(user.getEmail());
		linePhone.setText(user.getPhone());
		lineId.setText(user.getId());
		lineSpName.setText(user.getSpName());
		lineSpid.setText(user.getSpId());
	}

	private void initListeners() {
		// The name row becomes editable (type 4) and gets a click handler only when the user has
		// no registration info.
		if (!SPUtil.getUser().hasRegistInfo()) {
			lineName.setType(4);
			CommonUtils.observeClicksThrottled(lineName.getLayout(), o -> this.openEditNameInfo(o));
		}

		CommonUtils.observeClicksThrottled(rlAvatar, o -> this.openEditAvatar(o));
		CommonUtils.observeClicksThrottled(lineEmail.getLayout(), o -> this.openEditEmailInfo(o));

		// For users other than test users, the spid divider is hidden and the deregister row is
		// GONE. Its click handler is still attached below, but a GONE view receives no taps.
		if (!CommonUtils.isTestUser()) {
			lineSpid.setHideDiv(true);
			lineDeregister.setVisibility(View.GONE);
		}
		CommonUtils.observeClicksThrottled(lineDeregister.getLayout(), o -> this.confirmDeregister(o));
		CommonUtils.observeClicksThrottled(rlLogout, o -> this.confirmLogout(o));
	}

	private void openEditNameInfo(Object o) {
		// The name row passes 0 to EditInfoActivity, and the email row in openEditEmailInfo passes
		// 1.
		startActivity(EditInfoActivity.createIntent(this, 0));
	}

	private void openEditAvatar(Object o) {
		startActivity(EditAvatarActivity.createIntent(this));
	}

	private void openEditEmailInfo(Object o) {
		startActivity(EditInfoActivity.createIntent(this, 1));
	}

	private void onDeregisterSubmitted(AlertDialog dialog) {
		// Runs as the warning dialog's callback. It only shows a message through showError; no
		// request is sent from here.
		showError("\u63d0\u4ea4\u6210\u529f");
	}

	/**
	 * 注销账户
	 */
	private void confirmDeregister(Object o) {
		PromptHelper.showWarnDialog(this,
				"\n\u63d0\u4ea4\u7533\u8bf7\u540e\uff0c\u9884\u8ba1\u5341\u4e94\u4e2a\u5de5\u4f5c\u65e5\u5185\u5904\u7406\uff0c\u5220\u9664\u6240\u6709\u6570\u636e\uff0c\u6c38\u4e45\u6ce8\u9500",
				this::onDeregisterSubmitted);
	}

	/**
	 * 退出登录
	 */
	private void confirmLogout(Object o) {
		BottomDialog bottomDialog = BottomDialog.newInstance("\u786e\u5b9a\u8981\u9000\u51fa\u767b\u5f55\u5417\uff1f");
		bottomDialog.setDismissible(true);
		bottomDialog.setOutsideTouchCancelable(true);
		// Only onFirst is overridden; any other dialog action keeps DismissDialogListener's own
		// behavior.
		bottomDialog.setListener(new DismissDialogListener() {
			@Override
			public void onFirst(BottomDialog dialog) {
				reportBehavior();
				dialog.dismiss();
				Intent intent = LoginActivity.getStartIntent(UserInfoActivity.this);
				// NEW_TASK together with CLEAR_TASK replaces the whole task, so back from login
				// cannot return here, and onBackPressed also closes this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				onBackPressed();
			}
		});
		bottomDialog.showIn(getSupportFragmentManager());
	}

	public static Intent createIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, UserInfoActivity.class);
		return intent;
	}

	@Override
	public void setPresenter(EmptyPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void setLoading(boolean loading) {
		// Shows or hides the dialog built in onCreate, so it must not be called before onCreate.
		if (loading) {
			loadingDialog.show();
		} else {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		unbinder = ButterKnife.bind(this);
		loadingDialog = PromptHelper.createLoadingDialog(this);
		presenter = new com.soltedor.hmnew.presenter.EmptyPresenter(this);
		pickMode = 1;

		initListeners();

		fillUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refills the fields after returning from the editors; on first launch this repeats the
		// fill done in onCreate.
		fillUserInfo();
	}
}
