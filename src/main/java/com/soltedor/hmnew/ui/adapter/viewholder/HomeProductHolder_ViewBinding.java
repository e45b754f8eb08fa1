/*
 * Looks up each of twelve required child views of an inflated product item by resource id, casts
 * it to its widget type and assigns it to the matching HomeProductHolder field, then clears those
 * fields again on unbind. All lookups happen in the constructor. A missing id or a view of the
 * wrong type therefore fails at once, not later when the holder first touches the field. Each
 * binding can be unbound only once, because unbind drops its target reference and a second call
 * finds it null.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class HomeProductHolder_ViewBinding implements Unbinder {
  private HomeProductHolder target;

  public HomeProductHolder_ViewBinding(HomeProductHolder target, View view) {
    this.target = target;

    // The quoted string names the field in the error raised when this id is not found under the
    // given view.
    target.rl = Utils.findRequiredViewAsType(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvType2 = Utils.findRequiredViewAsType(view, R.id.tv_type2, "field 'tvType2'", TextView.class);
    target.ivTag = Utils.findRequiredViewAsType(view, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    target.tvLimit = Utils.findRequiredViewAsType(view, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.tvLimitName = Utils.findRequiredViewAsType(view, R.id.tv_limit_name, "field 'tvLimitName'", TextView.class);
    target.tvInterest = Utils.findRequiredViewAsType(view, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.tvInterestName = Utils.findRequiredViewAsType(view, R.id.tv_interest_name, "field 'tvInterestName'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(view, R.id.tv_period, "field 'tvPeriod'", TextView.class);
    target.tvPeriodName = Utils.findRequiredViewAsType(view, R.id.tv_period_name, "field 'tvPeriodName'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeProductHolder target = this.target;
    // A second unbind lands here and throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views even if the holder object itself stays reachable.
    target.rl = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvType = null;
    target.tvType2 = null;
    target.ivTag = null;
    target.tvLimit = null;
    target.tvLimitName = null;
    target.tvInterest = null;
    target.tvInterestName = null;
    target.tvPeriod = null;
    target.tvPeriodName = null;
  }
}
