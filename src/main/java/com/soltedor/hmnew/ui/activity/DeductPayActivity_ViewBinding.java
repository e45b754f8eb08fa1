/*
 * Connects DeductPayActivity's four annotated view fields to the views in a layout. The
 * constructor looks each id up under source with ButterKnife's Utils, which throws when a view is
 * absent or of another type, and stores it in the target. unbind nulls those fields and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.soltedor.hmnew.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.CaptchaCodeLayout;
import com.alronia.androidkit.widget.NaviBar;

public class DeductPayActivity_ViewBinding implements Unbinder {
  private DeductPayActivity target;

  @UiThread
  public DeductPayActivity_ViewBinding(DeductPayActivity target, View source) {
    this.target = target;

    target.profileTextView = Utils.findRequiredViewAsType(source, R.id.profileTextView, "field 'profileTextView'", TextView.class);
    target.captchaCodeLayout = Utils.findRequiredViewAsType(source, R.id.captchaCCLayout, "field 'captchaCodeLayout'", CaptchaCodeLayout.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", Button.class);
    target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the check above.
    this.target = null;

    target.profileTextView = null;
    target.captchaCodeLayout = null;
    target.btnPay = null;
    target.navibar = null;
  }
}
