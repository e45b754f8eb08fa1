/*
 * Binds MineFragment's mineView field to the R.id.fragment_mineView view, failing if it is missing
 * or of another type, and clears the field again on unbind.
 */
package com.soltedor.hmnew.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.MineView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mineView = Utils.findRequiredViewAsType(source, R.id.fragment_mineView, "field 'mineView'", MineView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineView = null;
  }
}
