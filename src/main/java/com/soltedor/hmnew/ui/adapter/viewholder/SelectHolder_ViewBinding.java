/*
 * Binds SelectHolder's four views from its row by id and releases them in unbind(); the row
 * container must be a RelativeLayout and the three labels TextViews, or ButterKnife throws an
 * error naming the field.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class SelectHolder_ViewBinding implements Unbinder {
  private SelectHolder target;

  public SelectHolder_ViewBinding(SelectHolder target, View source) {
    this.target = target;

    target.rl =
        Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'",
            RelativeLayout.class);
    target.tvLeft =
        Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'",
            TextView.class);
    target.tvMid =
        Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'tvMid'",
            TextView.class);
    target.tvRight =
        Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'",
            TextView.class);
  }

  @Override
  public void unbind() {
    SelectHolder target = this.target;
    // Throws on a second call, so each binding is unbound once; target is cleared before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.tvLeft = null;
    target.tvMid = null;
    target.tvRight = null;
  }
}
