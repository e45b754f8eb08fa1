/*
 * Connects a FeidaiTabPagerView's annotated fields to the views inside a given root and later
 * releases them. The constructor looks up each id in source and assigns the typed view to the
 * target's field. unbind clears the same fields and forgets the target, so each instance can be
 * unbound once.
 */
package com.soltedor.hmnew.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FeidaiTabPagerView_ViewBinding implements Unbinder {
  private FeidaiTabPagerView target;

  public FeidaiTabPagerView_ViewBinding(FeidaiTabPagerView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes the call throw with
    // the field named in the message.
    target.llFeidai = Utils.findRequiredViewAsType(source, R.id.ll_feidai, "field 'llFeidai'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.rlPeriod = Utils.findRequiredViewAsType(source, R.id.rl_period, "field 'rlPeriod'", RelativeLayout.class);
    target.tvPeriodAmount = Utils.findRequiredViewAsType(source, R.id.tv_period_amount, "field 'tvPeriodAmount'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    FeidaiTabPagerView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references, so afterwards setAdapter on the target does
    // nothing because pager is null.
    target.llFeidai = null;
    target.tvTitle = null;
    target.tvAmount = null;
    target.btn = null;
    target.rlPeriod = null;
    target.tvPeriodAmount = null;
    target.pager = null;
    target.magicIndicator = null;
  }
}
