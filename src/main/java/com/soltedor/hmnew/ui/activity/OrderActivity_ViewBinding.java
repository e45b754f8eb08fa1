/*
 * Binds the layout views cl and pagerView into an OrderActivity, failing at once if either id is
 * missing or has the wrong type, and on unbind clears both fields and the activity reference.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.MyTabPagerView;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity activity;

  public OrderActivity_ViewBinding(OrderActivity activity, View view) {
    this.activity = activity;

    activity.cl = Utils.findRequiredViewAsType(view, R.id.cl, "field 'cl'", ConstraintLayout.class);
    activity.pagerView = Utils.findRequiredViewAsType(view, R.id.tabpager, "field 'pagerView'", MyTabPagerView.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.activity;
    // A second unbind throws, because the first one nulls the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.cl = null;
    target.pagerView = null;
  }
}
