/*
 * Looks up FeidaiActivity's navigation bar, WebView, error panel and refresh button by id and
 * assigns them to the activity's fields, then nulls them all on unbind. Because unbind can clear
 * the WebView field, the activity's delayed load checks it for null.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.NaviBar;

public class FeidaiActivity_ViewBinding implements Unbinder {
  private FeidaiActivity target;

  public FeidaiActivity_ViewBinding(FeidaiActivity target, View view) {
    this.target = target;

    target.navibar = Utils.findRequiredViewAsType(view, R.id.navibar, "field 'navibar'", NaviBar.class);
    target.wv = Utils.findRequiredViewAsType(view, R.id.wv, "field 'wv'", WebView.class);
    target.clError = Utils.findRequiredViewAsType(view, R.id.cl_error, "field 'clError'", ConstraintLayout.class);
    target.btnRefresh = Utils.findRequiredViewAsType(view, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
  }

  @Override
  public void unbind() {
    FeidaiActivity target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navibar = null;
    target.wv = null;
    target.clError = null;
    target.btnRefresh = null;
  }
}
