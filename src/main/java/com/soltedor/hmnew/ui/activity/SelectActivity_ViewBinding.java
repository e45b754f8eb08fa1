/*
 * ButterKnife view binding for SelectActivity. The constructor finds the list container, search
 * box and navigation bar by id under source and assigns them to the activity's fields, and unbind
 * clears those fields and its own reference.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.alronia.androidkit.widget.NaviBar;

public class SelectActivity_ViewBinding implements Unbinder {
  private SelectActivity target;

  public SelectActivity_ViewBinding(SelectActivity target, View source) {
    this.target = target;

    target.rll = Utils.findRequiredViewAsType(source,
        R.id.rll, "field 'rll'", RecyclerLayersLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source,
        R.id.et_search, "field 'etSearch'", EditText.class);
    target.navibar = Utils.findRequiredViewAsType(source,
        R.id.navibar, "field 'navibar'", NaviBar.class);
  }

  @Override
  public void unbind() {
    SelectActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rll = null;
    target.etSearch = null;
    target.navibar = null;
  }
}
