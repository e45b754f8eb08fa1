/*
 * Binds MyMsgActivity's nav bar and list container: the constructor finds both in the given root
 * view, and unbind clears them.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.alronia.androidkit.widget.NaviBar;

public class MyMsgActivity_ViewBinding implements Unbinder {
  private MyMsgActivity target;

  public MyMsgActivity_ViewBinding(MyMsgActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has another view type.
    target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
    target.rll = Utils.findRequiredViewAsType(source, R.id.rll, "field 'rll'", RecyclerLayersLayout.class);
  }

  @Override
  public void unbind() {
    MyMsgActivity target = this.target;
    // Unbinding twice throws, so the owner must call it only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navibar = null;
    target.rll = null;
  }
}
