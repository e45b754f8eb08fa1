/*
 * Finds the grid entry's container, icon and caption views by id in a source view, stores them in
 * the holder, and nulls them on the single allowed unbind.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class HomeGridHolder_ViewBinding implements Unbinder {
  private HomeGridHolder target;

  public HomeGridHolder_ViewBinding(HomeGridHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes these lookups throw.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeGridHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Any later unbind sees a null target and throws.
    this.target = null;

    target.rl = null;
    target.iv = null;
    target.tv = null;
  }
}
