/*
 * Wires OrderView's grid, entry cells and badge texts to views found under a given root and
 * releases them. The constructor assigns each field from its id, and unbind nulls them all once.
 */
package com.soltedor.hmnew.ui.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class OrderView_ViewBinding implements Unbinder {
  private OrderView target;

  public OrderView_ViewBinding(OrderView target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or of another type, so the layout must contain
    // every cell, including rl_mocha_fail.
    target.gl = Utils.findRequiredViewAsType(source, R.id.gl, "field 'gl'", GridLayout.class);
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    target.rlXieyi = Utils.findRequiredViewAsType(source, R.id.rl_xieyi, "field 'rlXieyi'", RelativeLayout.class);
    target.rlProduct = Utils.findRequiredViewAsType(source, R.id.rl_product, "field 'rlProduct'", RelativeLayout.class);
    target.rlJujian = Utils.findRequiredViewAsType(source, R.id.rl_jujian, "field 'rlJujian'", RelativeLayout.class);
    target.rlMocha = Utils.findRequiredViewAsType(source, R.id.rl_mocha, "field 'rlMocha'", RelativeLayout.class);
    target.rlMochaFail = Utils.findRequiredViewAsType(source, R.id.rl_mocha_fail, "field 'rlMochaFail'", RelativeLayout.class);
    target.tvXieyiBadge = Utils.findRequiredViewAsType(source, R.id.tv_xieyi_badge, "field 'tvXieyiBadge'", TextView.class);
    target.tvProductBadge = Utils.findRequiredViewAsType(source, R.id.tv_product_badge, "field 'tvProductBadge'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderView target = this.target;
    // A second unbind on the same instance reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled after the target reference is dropped, so a repeated unbind stops at the
    // check above before touching them.
    target.gl = null;
    target.rlSign = null;
    target.rlXieyi = null;
    target.rlProduct = null;
    target.rlJujian = null;
    target.rlMocha = null;
    target.rlMochaFail = null;
    target.tvXieyiBadge = null;
    target.tvProductBadge = null;
  }
}
