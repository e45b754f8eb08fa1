/*
 * ButterKnife view binding for LoginSettingDialog. The constructor assigns the cancel button, the
 * ok button and the switch from the source view. unbind nulls them and the target. Each lookup is
 * required and checked against its class, so a layout without one of these ids fails when the
 * binding is built.
 */
package com.soltedor.hmnew.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class LoginSettingDialog_ViewBinding implements Unbinder {
  private LoginSettingDialog target;

  @UiThread
  public LoginSettingDialog_ViewBinding(LoginSettingDialog target, View source) {
    this.target = target;

    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
    target.switch_bios = Utils.findRequiredViewAsType(source, R.id.switch_bios, "field 'switch_bios'", Switch.class);
  }

  @Override
  public void unbind() {
    LoginSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target cleared here, a repeated unbind hits the null check and throws.
    this.target = null;

    target.btn_cancel = null;
    target.btn_ok = null;
    target.switch_bios = null;
  }
}
