/*
 * Connects WebActivity's view fields to the inflated layout: the constructor looks up each id in
 * the source view and assigns it, cast to the field's type, and unbind releases them.
 * Utils.findRequiredViewAsType throws when an id is missing or has another type, naming the field
 * in its message. unbind drops the target first and then nulls every field, so the activity no
 * longer holds these views afterward.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.CROSWebView;
import com.alronia.androidkit.widget.NaviBar;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.webview, "field 'wv'", CROSWebView.class);
    target.clError = Utils.findRequiredViewAsType(source, R.id.cl_error, "field 'clError'", ConstraintLayout.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind call throws instead of silently repeating, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navibar = null;
    target.rl = null;
    target.rlSearch = null;
    target.etSearch = null;
    target.btnSearch = null;
    target.wv = null;
    target.clError = null;
    target.btnRefresh = null;
  }
}
