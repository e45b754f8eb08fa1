/*
 * Login screen that hosts a LoginView driven by a LoginPresenter. During creation it clears the
 * app's user session and reports the last location. About one second later it shows the user
 * agreement through PromptHelper.
 */
package com.soltedor.hmnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.presenter.LoginPresenter;
import com.soltedor.hmnew.ui.views.LoginView;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.StatusBarUtils;
import com.soltedor.hmnew.util.PromptHelper;

public class LoginActivity extends BaseMvpActivity {
	public static Intent getStartIntent(Context ctx) {
		Intent it = new Intent();
		it.setClass(ctx, LoginActivity.class);
		return it;
	}

	@BindView(R.id.loginView)
	LoginView loginView;

	@Override protected void onCreate(Bundle savedInstanceState) {
		useStatusBarLayout = false;
		StatusBarUtils.setTransparent(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		unbinder = ButterKnife.bind(this);
		presenter = new LoginPresenter(loginView);

		// 1秒后弹框
		CommonUtils.runDelayed(1000L, new Runnable() {
			@Override
			public void run() {
				initLoginFlow();
			}
		});

		App.getInstance().clearUserSession();
		CommonUtils.reportLastLocation(this);
	}
	private void initLoginFlow() {
		PromptHelper.showUserAgreement(this);
	}
}
