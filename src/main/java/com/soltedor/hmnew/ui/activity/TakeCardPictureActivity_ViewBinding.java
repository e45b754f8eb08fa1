/*
 * Finds the seven required views of TakeCardPictureActivity by id in a source view and stores them
 * in its fields, and unbind nulls all of them. The constructor must run first. Unbind works once;
 * a second call throws. Each description string names its field, so an error for a missing or
 * wrongly typed view points to that field.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class TakeCardPictureActivity_ViewBinding implements Unbinder {
  private TakeCardPictureActivity target;

  public TakeCardPictureActivity_ViewBinding(TakeCardPictureActivity target, View source) {
    this.target = target;

    target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraPreview'", FrameLayout.class);
    target.cameraShadow = Utils.findRequiredViewAsType(source, R.id.camera_shadow, "field 'cameraShadow'", ImageView.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    target.buttonCapture = Utils.findRequiredViewAsType(source, R.id.button_capture, "field 'buttonCapture'", Button.class);
    target.ivOk = Utils.findRequiredViewAsType(source, R.id.iv_ok, "field 'ivOk'", ImageView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.controllerLayout = Utils.findRequiredViewAsType(source, R.id.controllerLayout, "field 'controllerLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TakeCardPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat unbind call hit the exception above.
    this.target = null;

    target.cameraPreview = null;
    target.cameraShadow = null;
    target.ivShow = null;
    target.buttonCapture = null;
    target.ivOk = null;
    target.ivCancel = null;
    target.controllerLayout = null;
  }
}
