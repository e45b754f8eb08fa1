/*
 * ButterKnife binding for PayDialog. The constructor looks up each annotated view in the inflated
 * layout and stores it in the matching field, and unbind clears those fields again.
 * ButterKnife.bind in PayDialog.onCreateView creates it, and the Unbinder it returns is kept as
 * unbinder4, which onDestroyView calls.
 */
package com.soltedor.hmnew.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

@SuppressWarnings("ALL")
public class PayDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as released.
   */
  private PayDialog target;

  /**
   * findRequiredViewAsType throws if an id is absent from the layout or the view is not of the
   * given class. The layout must therefore contain all seventeen views, even those some modes
   * hide. The quoted text names the field in that error.
   */
  public PayDialog_ViewBinding(PayDialog target, View source) {
    this.target = target;

    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.tvTitleAmount = Utils.findRequiredViewAsType(source, R.id.tv_title_amount, "field 'tvTitleAmount'", TextView.class);
    target.tvNameName = Utils.findRequiredViewAsType(source, R.id.tv_name_name, "field 'tvNameName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_phone_name, "field 'tvPhoneName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAmountName = Utils.findRequiredViewAsType(source, R.id.tv_amount_name, "field 'tvAmountName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTimeName = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tvTimeName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.rlAmount = Utils.findRequiredViewAsType(source, R.id.rl_amount, "field 'rlAmount'", RelativeLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
  }

  @Override
  public void unbind() {
    PayDialog target = this.target;
    // A second unbind fails immediately instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling each field drops the fragment's references to the destroyed view tree.
    target.llRecord = null;
    target.tvTitleAmount = null;
    target.tvNameName = null;
    target.tvName = null;
    target.tvPhoneName = null;
    target.tvPhone = null;
    target.tvAmountName = null;
    target.tvAmount = null;
    target.tvTimeName = null;
    target.tvTime = null;
    target.tvError = null;
    target.rlAmount = null;
    target.rlError = null;
    target.btnCancel = null;
    target.llPay = null;
    target.et = null;
    target.btn = null;
  }
}
