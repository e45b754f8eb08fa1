/*
 * Fills six ProductAccountActivity view fields, from navibar to tvBankcard, with views looked up
 * by id under the source view, and unbind sets those same fields back to null. The binding stays
 * usable until unbind runs. After that its target reference is null, so a second unbind throws
 * IllegalStateException instead of touching the activity again.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.NaviBar;

public class ProductAccountActivity_ViewBinding implements Unbinder {
  private ProductAccountActivity target;

  /**
   * Each lookup fails when its id is missing or the view is of another type, and the error names
   * the quoted field; the activity's fields are usable only after this constructor returns.
   */
  public ProductAccountActivity_ViewBinding(ProductAccountActivity target, View source) {
    this.target = target;

    target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
    target.clBlank = Utils.findRequiredViewAsType(source, R.id.cl_blank, "field 'clBlank'", ConstraintLayout.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    target.tvBankname = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tvBankname'", TextView.class);
    target.tvBankcard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'tvBankcard'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductAccountActivity target = this.target;
    // Checks the target before clearing it, so a repeated call cannot reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navibar = null;
    target.clBlank = null;
    target.btnAdd = null;
    target.rlCard = null;
    target.tvBankname = null;
    target.tvBankcard = null;
  }
}
