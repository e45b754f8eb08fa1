/*
 * Connects FeedbackActivity's navigation bar, text input and button fields to their views by id,
 * throwing if any view is missing, and clears them again on unbind.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.NaviBar;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View view) {
    this.target = target;

    target.navibar = Utils.findRequiredViewAsType(view, R.id.navibar, "field 'navibar'", NaviBar.class);
    target.et = Utils.findRequiredViewAsType(view, R.id.et, "field 'et'", EditText.class);
    target.btn = Utils.findRequiredViewAsType(view, R.id.btn, "field 'btn'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once. The target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navibar = null;
    target.et = null;
    target.btn = null;
  }
}
