/*
 * ButterKnife binding that fills rlFirst and rlSecond from the layout and clears them on unbind.
 */
package com.soltedor.hmnew.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

@SuppressWarnings("ALL")
public class SelectContractDialog_ViewBinding implements Unbinder {
  private SelectContractDialog target;

  public SelectContractDialog_ViewBinding(SelectContractDialog target, View source) {
    this.target = target;

    // Both rows are required; a missing id or a wrong type throws here.
    target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rlFirst'", RelativeLayout.class);
    target.rlSecond = Utils.findRequiredViewAsType(source, R.id.rl_second, "field 'rlSecond'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectContractDialog target = this.target;
    // A repeated unbind throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFirst = null;
    target.rlSecond = null;
  }
}
