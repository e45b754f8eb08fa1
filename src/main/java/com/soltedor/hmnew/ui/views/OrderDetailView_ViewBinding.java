/*
 * Binds the six order text fields of OrderDetailView from a root view and nulls them on unbind.
 * Each instance unbinds once; a second call throws IllegalStateException.
 */
package com.soltedor.hmnew.ui.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class OrderDetailView_ViewBinding implements Unbinder {
  private OrderDetailView target;

  @UiThread
  public OrderDetailView_ViewBinding(OrderDetailView target, View source) {
    this.target = target;

    target.tvOrderNO = Utils.findRequiredViewAsType(source, R.id.tvOrderNO, "field 'tvOrderNO'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customerName, "field 'customerName'", TextView.class);
    target.deductDate = Utils.findRequiredViewAsType(source, R.id.deductDate, "field 'deductDate'", TextView.class);
    target.mobilePhone = Utils.findRequiredViewAsType(source, R.id.mobilePhone, "field 'mobilePhone'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.errorMsg = Utils.findRequiredViewAsType(source, R.id.errorMsg, "field 'errorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields are nulled, so the check above catches any repeated
    // call.
    OrderDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNO = null;
    target.customerName = null;
    target.deductDate = null;
    target.mobilePhone = null;
    target.amount = null;
    target.errorMsg = null;
  }
}
