/*
 * Wires MyTabPagerView's bound fields to views found under a given root view and releases them
 * again. The constructor looks up each id under source and assigns the typed view to the matching
 * target field, and unbind nulls every one of those fields. A binding instance can be unbound only
 * once.
 */
package com.soltedor.hmnew.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyTabPagerView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks a binding that is already cleared.
   */
  private MyTabPagerView target;

  public MyTabPagerView_ViewBinding(MyTabPagerView target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, naming the field, so
    // a layout missing one of these ids fails here instead of leaving a null for later use.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.llAmount = Utils.findRequiredViewAsType(source, R.id.ll_amount, "field 'llAmount'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ivAmount = Utils.findRequiredViewAsType(source, R.id.iv_amount, "field 'ivAmount'", ImageView.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.rlDeductTip = Utils.findRequiredViewAsType(source, R.id.rl_deduct_tip, "field 'rlDeductTip'", RelativeLayout.class);
    target.tvDeductTip = Utils.findRequiredViewAsType(source, R.id.tv_deduct_tip, "field 'tvDeductTip'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTabPagerView target = this.target;
    // A second unbind on the same instance reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once pager is null, MyTabPagerView.setAdapter returns early, while setPage and callers of
    // getPager get no such guard.
    target.pager = null;
    target.magicIndicator = null;
    target.rl1 = null;
    target.rl2 = null;
    target.etName = null;
    target.btnSearch = null;
    target.llAmount = null;
    target.tvAmount = null;
    target.ivAmount = null;
    target.llBank = null;
    target.tvBank = null;
    target.ivBank = null;
    target.rlDeductTip = null;
    target.tvDeductTip = null;
  }
}
