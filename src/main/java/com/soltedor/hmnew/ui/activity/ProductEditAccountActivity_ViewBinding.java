/*
 * Fills nine ProductEditAccountActivity fields with views found by id under the source view. These
 * are the root layout, the navigation bar, six MyLine form rows and the submit button. unbind
 * nulls the same nine fields so the views can be released. The binding holds the activity only
 * until its first unbind; that call drops the reference before clearing fields, so calling unbind
 * again throws IllegalStateException.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.view.MyLine;
import com.alronia.androidkit.widget.NaviBar;

public class ProductEditAccountActivity_ViewBinding implements Unbinder {
  private ProductEditAccountActivity target;

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes the constructor fail
   * with the quoted field name in its error, leaving later fields unassigned.
   */
  public ProductEditAccountActivity_ViewBinding(ProductEditAccountActivity target, View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
    target.lineProvince = Utils.findRequiredViewAsType(source, R.id.line_province, "field 'lineProvince'", MyLine.class);
    target.lineBankName = Utils.findRequiredViewAsType(source, R.id.line_bank_name, "field 'lineBankName'", MyLine.class);
    target.lineBankBranch = Utils.findRequiredViewAsType(source, R.id.line_bank_branch, "field 'lineBankBranch'", MyLine.class);
    target.lineBankNo = Utils.findRequiredViewAsType(source, R.id.line_bank_no, "field 'lineBankNo'", MyLine.class);
    target.lineBankAccount = Utils.findRequiredViewAsType(source, R.id.line_bank_account, "field 'lineBankAccount'", MyLine.class);
    target.lineBankCard = Utils.findRequiredViewAsType(source, R.id.line_bank_card, "field 'lineBankCard'", MyLine.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the reference, so the field resets below still
    // reach the activity.
    ProductEditAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.navibar = null;
    target.lineProvince = null;
    target.lineBankName = null;
    target.lineBankBranch = null;
    target.lineBankNo = null;
    target.lineBankAccount = null;
    target.lineBankCard = null;
    target.btnSubmit = null;
  }
}
