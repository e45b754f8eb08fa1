/*
 * Binds DeductTaskActivity's tabpager field to its view by id and clears it again on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.soltedor.hmnew.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.BaseTabPagerView;

public class DeductTaskActivity_ViewBinding implements Unbinder {
  private DeductTaskActivity target;

  @UiThread
  public DeductTaskActivity_ViewBinding(DeductTaskActivity target, View source) {
    this.target = target;

    // Throws if the layout has no tabpager view or it is not a BaseTabPagerView.
    target.tabpager = Utils.findRequiredViewAsType(source, R.id.tabpager, "field 'tabpager'", BaseTabPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabpager = null;
  }
}
