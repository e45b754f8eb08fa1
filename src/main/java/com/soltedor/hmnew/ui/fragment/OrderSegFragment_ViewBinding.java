/*
 * Binds OrderSegFragment's recyclerLayers field to the R.id.recycler_layers view, with
 * findRequiredViewAsType failing if it is missing or of another type, and clears the field on
 * unbind.
 */
package com.soltedor.hmnew.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;

public class OrderSegFragment_ViewBinding implements Unbinder {
  private OrderSegFragment target;

  public OrderSegFragment_ViewBinding(OrderSegFragment target, View source) {
    this.target = target;

    target.recyclerLayers = Utils.findRequiredViewAsType(source, R.id.recycler_layers, "field 'recyclerLayers'", RecyclerLayersLayout.class);
  }

  @Override
  public void unbind() {
    OrderSegFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerLayers = null;
  }
}
