/*
 * Connects fourteen MochaView fields to views under a given root and disconnects them again. The
 * constructor looks up each field by id and by class, so every id must exist in the layout with
 * the matching widget type, or construction throws. unbind nulls the same fields and works once
 * per binding. It drops its target before clearing, so a second call throws.
 */
package com.soltedor.hmnew.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class MochaView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as released.
   */
  private MochaView target;

  public MochaView_ViewBinding(MochaView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or its view has another class.
    // The quoted string names the field in that error message.
    target.rlMochaNormal = Utils.findRequiredViewAsType(source, R.id.rl_mocha_normal, "field 'rlMochaNormal'", RelativeLayout.class);
    target.llQuery11 = Utils.findRequiredViewAsType(source, R.id.ll_query11, "field 'llQuery11'", LinearLayout.class);
    target.llQuery12 = Utils.findRequiredViewAsType(source, R.id.ll_query12, "field 'llQuery12'", LinearLayout.class);
    target.btnQuery11 = Utils.findRequiredViewAsType(source, R.id.btn_query11, "field 'btnQuery11'", Button.class);
    target.btnQuery21 = Utils.findRequiredViewAsType(source, R.id.btn_query21, "field 'btnQuery21'", Button.class);
    target.btnQuery31 = Utils.findRequiredViewAsType(source, R.id.btn_query31, "field 'btnQuery31'", Button.class);
    target.btnQuery12 = Utils.findRequiredViewAsType(source, R.id.btn_query12, "field 'btnQuery12'", Button.class);
    target.btnQuery22 = Utils.findRequiredViewAsType(source, R.id.btn_query22, "field 'btnQuery22'", Button.class);
    target.btnQuery32 = Utils.findRequiredViewAsType(source, R.id.btn_query32, "field 'btnQuery32'", Button.class);
    target.btnSample1 = Utils.findRequiredViewAsType(source, R.id.btn_sample1, "field 'btnSample1'", Button.class);
    target.btnSample2 = Utils.findRequiredViewAsType(source, R.id.btn_sample2, "field 'btnSample2'", Button.class);
    target.btnSample3 = Utils.findRequiredViewAsType(source, R.id.btn_sample3, "field 'btnSample3'", Button.class);
    target.rlMochaAdvance = Utils.findRequiredViewAsType(source, R.id.rl_mocha_advance, "field 'rlMochaAdvance'", RelativeLayout.class);
    target.rlMochaCredit = Utils.findRequiredViewAsType(source, R.id.rl_mocha_credit, "field 'rlMochaCredit'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MochaView target = this.target;
    // Checked before any field is touched, so a repeated unbind fails at once and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor. A field added there must also be cleared here, or the
    // view keeps a reference to a discarded child view.
    target.rlMochaNormal = null;
    target.llQuery11 = null;
    target.llQuery12 = null;
    target.btnQuery11 = null;
    target.btnQuery21 = null;
    target.btnQuery31 = null;
    target.btnQuery12 = null;
    target.btnQuery22 = null;
    target.btnQuery32 = null;
    target.btnSample1 = null;
    target.btnSample2 = null;
    target.btnSample3 = null;
    target.rlMochaAdvance = null;
    target.rlMochaCredit = null;
  }
}
