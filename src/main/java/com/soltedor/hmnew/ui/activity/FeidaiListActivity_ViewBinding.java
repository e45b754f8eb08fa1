/*
 * Assigns FeidaiListActivity's tab pager view, found by id, to its field when the activity binds,
 * and nulls it on unbind. A second unbind throws because the target was already cleared.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.FeidaiTabPagerView;

public class FeidaiListActivity_ViewBinding implements Unbinder {
  private FeidaiListActivity target;

  public FeidaiListActivity_ViewBinding(FeidaiListActivity target, View view) {
    this.target = target;

    target.pagerView = Utils.findRequiredViewAsType(view, R.id.tabpager, "field 'pagerView'", FeidaiTabPagerView.class);
  }

  @Override
  public void unbind() {
    FeidaiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerView = null;
  }
}
