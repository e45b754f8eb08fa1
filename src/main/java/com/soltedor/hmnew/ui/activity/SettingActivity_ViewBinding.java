/*
 * Looks up the settings view by id in the given root and stores it in SettingActivity.settingView,
 * then clears that field on unbind. The lookup throws if the view is absent or has another type.
 */
package com.soltedor.hmnew.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.SettingView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.settingView = Utils.findRequiredViewAsType(source, R.id.settingView, "field 'settingView'", SettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // unbind nulls the target before clearing fields, so a repeated call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingView = null;
  }
}
