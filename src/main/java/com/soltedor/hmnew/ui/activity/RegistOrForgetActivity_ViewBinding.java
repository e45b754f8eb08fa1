/*
 * Assigns RegistOrForgetActivity's forgetView from the source view by id, and unbind sets it back
 * to null. A second unbind throws because the target reference is cleared on the first one.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.RegistOrForgetView;

public class RegistOrForgetActivity_ViewBinding implements Unbinder {
  private RegistOrForgetActivity target;

  public RegistOrForgetActivity_ViewBinding(RegistOrForgetActivity target, View source) {
    this.target = target;

    target.forgetView = Utils.findRequiredViewAsType(source, R.id.forgetView, "field 'forgetView'", RegistOrForgetView.class);
  }

  @Override
  public void unbind() {
    RegistOrForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetView = null;
  }
}
