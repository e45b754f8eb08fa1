/*
 * Binds the dialog's title text and both of its buttons by id from a source view, and fails if any
 * is missing or has the wrong type; unbind clears all three fields.
 */
package com.soltedor.hmnew.ui.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class DialogView_ViewBinding implements Unbinder {
  private DialogView target;

  @UiThread
  public DialogView_ViewBinding(DialogView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.positive = Utils.findRequiredViewAsType(source, R.id.positive, "field 'positive'", Button.class);
    target.negative = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negative'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogView target = this.target;
    // Calling unbind a second time throws, because the first call dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.positive = null;
    target.negative = null;
  }
}
