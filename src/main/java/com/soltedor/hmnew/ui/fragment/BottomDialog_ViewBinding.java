/*
 * Connects BottomDialog's @BindView fields to the views of its inflated bottom-sheet layout, and
 * ButterKnife.bind creates it for that purpose. The constructor looks up every title, row, label,
 * cancel and divider view by id, so a layout lacking any of them fails at bind time with an error
 * naming the field. unbind reverses this once, setting each of those fields back to null.
 */
package com.soltedor.hmnew.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class BottomDialog_ViewBinding implements Unbinder {
  private BottomDialog target;

  public BottomDialog_ViewBinding(BottomDialog target, View source) {
    this.target = target;

    // Typed views are looked up and cast to the declared field type, so an id bound to a different
    // widget class fails here and not at first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rlFirst'", RelativeLayout.class);
    target.rlSecond = Utils.findRequiredViewAsType(source, R.id.rl_second, "field 'rlSecond'", RelativeLayout.class);
    target.rlThird = Utils.findRequiredViewAsType(source, R.id.rl_third, "field 'rlThird'", RelativeLayout.class);
    target.rlFourth = Utils.findRequiredViewAsType(source, R.id.rl_fourth, "field 'rlFourth'", RelativeLayout.class);
    target.rlCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rlCancel'", RelativeLayout.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.tvFourth = Utils.findRequiredViewAsType(source, R.id.tv_fourth, "field 'tvFourth'", TextView.class);
    target.tvFirst2 = Utils.findRequiredViewAsType(source, R.id.tv_first2, "field 'tvFirst2'", TextView.class);
    target.tvSecond2 = Utils.findRequiredViewAsType(source, R.id.tv_second2, "field 'tvSecond2'", TextView.class);
    target.tvThird2 = Utils.findRequiredViewAsType(source, R.id.tv_third2, "field 'tvThird2'", TextView.class);
    target.tvFourth2 = Utils.findRequiredViewAsType(source, R.id.tv_fourth2, "field 'tvFourth2'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // Dividers are declared as plain View, so they are looked up without a cast.
    target.div1 = Utils.findRequiredView(source, R.id.div1, "field 'div1'");
    target.div2 = Utils.findRequiredView(source, R.id.div2, "field 'div2'");
    target.div3 = Utils.findRequiredView(source, R.id.div3, "field 'div3'");
    target.div4 = Utils.findRequiredView(source, R.id.div4, "field 'div4'");
  }

  @Override
  public void unbind() {
    BottomDialog target = this.target;
    // The target is cleared first, so a second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to the destroyed views until the next bind.
    target.tvTitle = null;
    target.rlFirst = null;
    target.rlSecond = null;
    target.rlThird = null;
    target.rlFourth = null;
    target.rlCancel = null;
    target.tvFirst = null;
    target.tvSecond = null;
    target.tvThird = null;
    target.tvFourth = null;
    target.tvFirst2 = null;
    target.tvSecond2 = null;
    target.tvThird2 = null;
    target.tvFourth2 = null;
    target.tvCancel = null;
    target.div1 = null;
    target.div2 = null;
    target.div3 = null;
    target.div4 = null;
  }
}
