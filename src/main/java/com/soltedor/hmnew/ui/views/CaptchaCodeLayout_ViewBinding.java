/*
 * Looks up the button and the code input by id in a source view and stores them on the layout;
 * unbind clears both. Both ids are required and must have the matching widget types.
 */
package com.soltedor.hmnew.ui.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class CaptchaCodeLayout_ViewBinding implements Unbinder {
  private CaptchaCodeLayout target;

  @UiThread
  public CaptchaCodeLayout_ViewBinding(CaptchaCodeLayout target, View source) {
    this.target = target;

    target.btnCaptcha = Utils.findRequiredViewAsType(source, R.id.btnCaptcha, "field 'btnCaptcha'", Button.class);
    target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captcha'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptchaCodeLayout target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCaptcha = null;
    target.captcha = null;
  }
}
