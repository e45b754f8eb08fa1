/*
 * Looks up the required RelativeLayout with id rl in the source view and fails if it is missing or
 * of another type, but keeps no reference to it. unbind always throws IllegalStateException.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class SignExtensionGroupHeaderHolder_ViewBinding implements Unbinder {

  @UiThread
  public SignExtensionGroupHeaderHolder_ViewBinding(SignExtensionGroupHeaderHolder target,
      View source) {
    RelativeLayout rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
