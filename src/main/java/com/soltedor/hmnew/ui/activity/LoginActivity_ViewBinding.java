/*
 * Finds the LoginView with id loginView under the given root view and stores it in LoginActivity's
 * loginView field. unbind sets the field back to null, and a second unbind throws
 * IllegalStateException.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.LoginView;

public class LoginActivity_ViewBinding implements Unbinder {
	private LoginActivity target;

	public LoginActivity_ViewBinding(LoginActivity target, View source) {
		this.target = target;

		target.loginView = Utils.findRequiredViewAsType(source, R.id.loginView, "field 'loginView'", LoginView.class);
	}

	@Override public void unbind() {
		LoginActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.loginView = null;
	}
}
