/*
 * Connects a Dialog to its DialogWindowView. The constructor finds fragment_dialogView in the
 * source view and stores it in dialogView, failing if the view is absent or of another type.
 * unbind clears the field once, and a second call throws.
 */
package com.soltedor.hmnew.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.DialogWindowView;

public class Dialog_ViewBinding implements Unbinder {
  private Dialog target;

  @UiThread
  public Dialog_ViewBinding(Dialog target, View source) {
    this.target = target;

    target.dialogView = Utils.findRequiredViewAsType(source, R.id.fragment_dialogView, "field 'dialogView'", DialogWindowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Dialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogView = null;
  }
}
