/*
 * Binds MochaDetailView's @BindView fields by id through Utils.findRequiredViewAsType, which fails
 * if an id is missing or holds another view type, and clears each of them in unbind so the view
 * references are released.
 */
package com.soltedor.hmnew.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.view.MyLine;

public class MochaDetailView_ViewBinding implements Unbinder {
  private MochaDetailView target;

  public MochaDetailView_ViewBinding(MochaDetailView target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.lineName = Utils.findRequiredViewAsType(source, R.id.line_name, "field 'lineName'", MyLine.class);
    target.lineIdcard = Utils.findRequiredViewAsType(source, R.id.line_idcard, "field 'lineIdcard'", MyLine.class);
    target.linePhone = Utils.findRequiredViewAsType(source, R.id.line_phone, "field 'linePhone'", MyLine.class);
    target.lineBankcard = Utils.findRequiredViewAsType(source, R.id.line_bankcard, "field 'lineBankcard'", MyLine.class);
    target.tvBankcardHint = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_hint, "field 'tvBankcardHint'", TextView.class);
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", Button.class);
  }

  @Override
  public void unbind() {
    MochaDetailView target = this.target;
    // Unbinding twice throws; target is cleared first so this object stops referencing the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // setType and onSignClicked use these fields, so neither may run after unbind.
    target.sv = null;
    target.lineName = null;
    target.lineIdcard = null;
    target.linePhone = null;
    target.lineBankcard = null;
    target.tvBankcardHint = null;
    target.btnSign = null;
  }
}
