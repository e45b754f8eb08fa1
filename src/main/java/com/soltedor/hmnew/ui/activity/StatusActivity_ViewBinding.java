/*
 * Finds the eight views that StatusActivity uses by id in the given root and writes them into its
 * fields, and unbind sets those fields back to null. Every lookup is required, so a layout that
 * lacks one of these ids, or holds a view of another type, fails when binding rather than later in
 * onCreate. The binding keeps its own reference to the activity, which the first unbind clears.
 */
package com.soltedor.hmnew.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.MaskLayoutView;
import com.alronia.androidkit.widget.NaviBar;

public class StatusActivity_ViewBinding implements Unbinder {
  private StatusActivity target;

  /**
   * Runs on the UI thread after the activity has set its content view, since the views must
   * already exist under source.
   */
  @UiThread
  public StatusActivity_ViewBinding(StatusActivity target, View source) {
    this.target = target;

    target.maskLayout = Utils.findRequiredViewAsType(source, R.id.maskLayout, "field 'maskLayout'", MaskLayoutView.class);
    target.chinBtn = Utils.findRequiredViewAsType(source, R.id.chinBtn, "field 'chinBtn'", Button.class);
    target.chinText = Utils.findRequiredViewAsType(source, R.id.chinText, "field 'chinText'", TextView.class);
    target.chinLayout = Utils.findRequiredViewAsType(source, R.id.chinLayout, "field 'chinLayout'", LinearLayout.class);
    target.chinBtnsLeft = Utils.findRequiredViewAsType(source, R.id.chinBtnsLeft, "field 'chinBtnsLeft'", Button.class);
    target.chinBtnsRight = Utils.findRequiredViewAsType(source, R.id.chinBtnsRight, "field 'chinBtnsRight'", Button.class);
    target.chinBtnsLayout = Utils.findRequiredViewAsType(source, R.id.chinBtnsLayout, "field 'chinBtnsLayout'", LinearLayout.class);
    target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.maskLayout = null;
    target.chinBtn = null;
    target.chinText = null;
    target.chinLayout = null;
    target.chinBtnsLeft = null;
    target.chinBtnsRight = null;
    target.chinBtnsLayout = null;
    target.navibar = null;
  }
}
