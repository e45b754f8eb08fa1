/*
 * ButterKnife view binding for SelectProductActivity. The constructor finds the two list
 * containers and the navigation bar by id under source and assigns them to the activity's fields,
 * and unbind clears those fields and its own reference.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.alronia.androidkit.widget.NaviBar;

public class SelectProductActivity_ViewBinding implements Unbinder {
  private SelectProductActivity target;

  public SelectProductActivity_ViewBinding(SelectProductActivity target, View source) {
    this.target = target;

    target.rll1 = Utils.findRequiredViewAsType(source,
        R.id.rll1, "field 'rll1'", RecyclerLayersLayout.class);
    target.rll2 = Utils.findRequiredViewAsType(source,
        R.id.rll2, "field 'rll2'", RecyclerLayersLayout.class);
    target.navibar = Utils.findRequiredViewAsType(source,
        R.id.navibar, "field 'navibar'", NaviBar.class);
  }

  @Override
  public void unbind() {
    SelectProductActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rll1 = null;
    target.rll2 = null;
    target.navibar = null;
  }
}
