/*
 * Binds FeidaiFragment's single view field from a source root in the constructor and clears it in
 * unbind. Because unbind drops its target first, a second call throws IllegalStateException.
 */
package com.soltedor.hmnew.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.FeidaiView;

public class FeidaiFragment_ViewBinding implements Unbinder {
  private FeidaiFragment target;

  public FeidaiFragment_ViewBinding(FeidaiFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the source or if the view found there is not a FeidaiView.
    target.fragmentFeidaiView = Utils.findRequiredViewAsType(source, R.id.fragment_feidaiView, "field 'fragmentFeidaiView'", FeidaiView.class);
  }

  @Override
  public void unbind() {
    FeidaiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentFeidaiView = null;
  }
}
