/*
 * Looks up the tab pager by id in the given root and stores it in OrdersActivity.tabpager, then
 * clears that field on unbind. The lookup throws if the view is absent or has another type.
 */
package com.soltedor.hmnew.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.BaseTabPagerView;

public class OrdersActivity_ViewBinding implements Unbinder {
  private OrdersActivity target;

  @UiThread
  public OrdersActivity_ViewBinding(OrdersActivity target, View source) {
    this.target = target;

    target.tabpager = Utils.findRequiredViewAsType(source, R.id.tabpager, "field 'tabpager'", BaseTabPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersActivity target = this.target;
    // unbind nulls the target before clearing fields, so a repeated call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabpager = null;
  }
}
