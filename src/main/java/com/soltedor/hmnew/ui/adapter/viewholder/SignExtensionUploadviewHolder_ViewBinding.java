/*
 * ButterKnife view binding for SignExtensionUploadviewHolder. The constructor finds three required
 * views in the source view by id and stores them in the holder's fields. unbind clears those
 * fields and drops the holder reference. A layout missing any of the three ids fails at
 * construction instead of leaving a null field.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.view.UploadView;

public class SignExtensionUploadviewHolder_ViewBinding implements Unbinder {
  private SignExtensionUploadviewHolder target;

  @UiThread
  public SignExtensionUploadviewHolder_ViewBinding(SignExtensionUploadviewHolder target,
      View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.leftUploadView = Utils.findRequiredViewAsType(source, R.id.uv_left, "field 'leftUploadView'", UploadView.class);
    target.rightUploadView = Utils.findRequiredViewAsType(source, R.id.uv_riht, "field 'rightUploadView'", UploadView.class);
  }

  @Override
  public void unbind() {
    SignExtensionUploadviewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a second unbind call finds it null and throws, rather
    // than clearing fields twice.
    this.target = null;

    target.rl = null;
    target.leftUploadView = null;
    target.rightUploadView = null;
  }
}
