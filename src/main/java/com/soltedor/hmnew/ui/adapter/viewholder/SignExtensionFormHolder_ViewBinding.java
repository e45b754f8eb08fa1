/*
 * Assigns SignExtensionFormHolder's rl from the required LinearLayout with id rl in the source
 * view, and a missing or differently typed view makes the lookup fail. unbind nulls rl and the
 * target, and a second call throws IllegalStateException.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class SignExtensionFormHolder_ViewBinding implements Unbinder {
  private SignExtensionFormHolder target;

  @UiThread
  public SignExtensionFormHolder_ViewBinding(SignExtensionFormHolder target, View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignExtensionFormHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
  }
}
