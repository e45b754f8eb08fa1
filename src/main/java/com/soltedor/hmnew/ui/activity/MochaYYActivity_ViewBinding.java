/*
 * Binds MochaYYActivity's three views: the constructor looks them up in the given root view and
 * assigns them to the activity fields, and unbind clears them once.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.view.MyLine;

public class MochaYYActivity_ViewBinding implements Unbinder {
  private MochaYYActivity target;

  public MochaYYActivity_ViewBinding(MochaYYActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type raises an exception naming the field, so the layout must
    // contain all three views.
    target.lineIsp = Utils.findRequiredViewAsType(source, R.id.line_isp, "field 'lineIsp'", MyLine.class);
    target.lineSMS = Utils.findRequiredViewAsType(source, R.id.line_sms, "field 'lineSMS'", MyLine.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    MochaYYActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineIsp = null;
    target.lineSMS = null;
    target.btnSubmit = null;
  }
}
