/*
 * Binds the grid and the four image views of SelectVIPDialog from a source view into its fields.
 * unbind clears them again, and a second unbind throws.
 */
package com.soltedor.hmnew.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class SelectVIPDialog_ViewBinding implements Unbinder {
  private SelectVIPDialog target;

  /**
   * Each lookup finds the view by id and casts it. ButterKnife's findRequiredViewAsType throws if
   * an id is missing or the view has another class, so the layout must contain all five ids.
   */
  public SelectVIPDialog_ViewBinding(SelectVIPDialog target, View source) {
    this.target = target;

    target.gl = Utils.findRequiredViewAsType(source, R.id.gl, "field 'gl'", GridLayout.class);
    target.ivT0 = Utils.findRequiredViewAsType(source, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    target.ivDae = Utils.findRequiredViewAsType(source, R.id.iv_dae, "field 'ivDae'", ImageView.class);
    target.ivDifang = Utils.findRequiredViewAsType(source, R.id.iv_difang, "field 'ivDifang'", ImageView.class);
    target.ivCredit = Utils.findRequiredViewAsType(source, R.id.iv_credit, "field 'ivCredit'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectVIPDialog target = this.target;
    // Clearing target before the fields makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gl = null;
    target.ivT0 = null;
    target.ivDae = null;
    target.ivDifang = null;
    target.ivCredit = null;
  }
}
