/*
 * Binds LoginView's annotated fields to views in an inflated hierarchy, and clears them again on
 * unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which fails if a
 * view is missing or has the wrong type. unbind nulls the same eight fields and can run only once
 * per binding.
 */
package com.soltedor.hmnew.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.ClearEditText;

public class LoginView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind, which clears it to mark this binding as released.
   */
  private LoginView target;

  /**
   * Stores the target before any lookups, so one failed lookup leaves the earlier fields assigned.
   */
  public LoginView_ViewBinding(LoginView target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.btnForget = Utils.findRequiredViewAsType(source, R.id.btn_forget, "field 'btnForget'", Button.class);
    target.btnRegist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btnRegist'", Button.class);
    target.cbPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'cbPrivacy'", CheckBox.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginView target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer refers to the view
    // afterwards.
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.btnForget = null;
    target.btnRegist = null;
    target.cbPrivacy = null;
    target.tvPrivacy = null;
    target.ll = null;
  }
}
