/*
 * ButterKnife view binding for MochaJindiaoTypeView. The constructor looks up the two side
 * backgrounds and, for each side, its label, state line, price text, mask and free badge in the
 * source view, and assigns them to the target. unbind clears all of them and drops the target.
 * Every lookup is required, so a layout missing an id fails at once. Lookups that also pass a
 * class fail as well when the view has the wrong type.
 */
package com.soltedor.hmnew.ui.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class MochaJindiaoTypeView_ViewBinding implements Unbinder {
  private MochaJindiaoTypeView target;

  @UiThread
  public MochaJindiaoTypeView_ViewBinding(MochaJindiaoTypeView target, View source) {
    this.target = target;

    target.rl_left_bg = Utils.findRequiredViewAsType(source, R.id.rl_left_bg, "field 'rl_left_bg'", RelativeLayout.class);
    target.tv_jdd = Utils.findRequiredViewAsType(source, R.id.tv_jdd, "field 'tv_jdd'", TextView.class);
    // The state lines and masks are plain View fields, so they are found without a class check;
    // any view type under these ids is accepted.
    target.view_state_line_jdd = Utils.findRequiredView(source, R.id.view_state_line_jdd, "field 'view_state_line_jdd'");
    target.tv_price_jdd = Utils.findRequiredViewAsType(source, R.id.tv_price_jdd, "field 'tv_price_jdd'", TextView.class);
    target.mask_jdd = Utils.findRequiredView(source, R.id.mask_jdd, "field 'mask_jdd'");
    target.free_icon_jdd = Utils.findRequiredViewAsType(source, R.id.free_icon_jdd, "field 'free_icon_jdd'", TextView.class);
    target.rl_rihgt_bg = Utils.findRequiredViewAsType(source, R.id.rl_rihgt_bg, "field 'rl_rihgt_bg'", RelativeLayout.class);
    target.tv_kyc = Utils.findRequiredViewAsType(source, R.id.tv_kyc, "field 'tv_kyc'", TextView.class);
    target.view_state_line_kyc = Utils.findRequiredView(source, R.id.view_state_line_kyc, "field 'view_state_line_kyc'");
    target.tv_price_kyc = Utils.findRequiredViewAsType(source, R.id.tv_price_kyc, "field 'tv_price_kyc'", TextView.class);
    target.mask_kyc = Utils.findRequiredView(source, R.id.mask_kyc, "field 'mask_kyc'");
    target.free_icon_kyc = Utils.findRequiredViewAsType(source, R.id.free_icon_kyc, "field 'free_icon_kyc'", TextView.class);
  }

  @Override
  public void unbind() {
    MochaJindiaoTypeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the target is null, so a second unbind throws instead of clearing fields
    // twice.
    this.target = null;

    target.rl_left_bg = null;
    target.tv_jdd = null;
    target.view_state_line_jdd = null;
    target.tv_price_jdd = null;
    target.mask_jdd = null;
    target.free_icon_jdd = null;
    target.rl_rihgt_bg = null;
    target.tv_kyc = null;
    target.view_state_line_kyc = null;
    target.tv_price_kyc = null;
    target.mask_kyc = null;
    target.free_icon_kyc = null;
  }
}
