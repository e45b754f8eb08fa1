/*
 * Connects ThemeListActivity's navibar, gv and empty_view fields to views looked up by id in the
 * source view, and each lookup is required and must match the stated class. unbind nulls those
 * three fields and the stored target.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.MaskLayoutView;
import com.alronia.androidkit.widget.NaviBar;

public class ThemeListActivity_ViewBinding implements Unbinder {
  private ThemeListActivity target;

  @UiThread
  public ThemeListActivity_ViewBinding(ThemeListActivity target, View source) {
    this.target = target;

    target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.g_v, "field 'gv'", GridView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", MaskLayoutView.class);
  }

  @Override
  public void unbind() {
    ThemeListActivity target = this.target;
    // A cleared target means the bindings were already released, so a repeated unbind fails here
    // instead of succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navibar = null;
    target.gv = null;
    target.empty_view = null;
  }
}
