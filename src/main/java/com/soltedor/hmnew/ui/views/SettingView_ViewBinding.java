/*
 * Connects SettingView's annotated fields to the views of its inflated layout. The constructor
 * looks up each required id in the source view and assigns it, with a cast to the expected widget
 * type, to the matching field. unbind reverses this by dropping the target and nulling every
 * field, after which the binder can't be used again.
 */
package com.soltedor.hmnew.ui.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class SettingView_ViewBinding implements Unbinder {
  private SettingView target;

  /**
   * findRequiredViewAsType throws when an id is missing from source or its view has a different
   * type, so the layout must contain all ten ids.
   */
  @UiThread
  public SettingView_ViewBinding(SettingView target, View source) {
    this.target = target;

    target.rlSettingModifyInfo = Utils.findRequiredViewAsType(source, R.id.rl_setting_modify_info, "field 'rlSettingModifyInfo'", RelativeLayout.class);
    target.rlSettingModifyPwd = Utils.findRequiredViewAsType(source, R.id.rl_setting_modify_pwd, "field 'rlSettingModifyPwd'", RelativeLayout.class);
    target.rlSettingUpdate = Utils.findRequiredViewAsType(source, R.id.rl_setting_update, "field 'rlSettingUpdate'", RelativeLayout.class);
    target.rlSettingFeedback = Utils.findRequiredViewAsType(source, R.id.rl_setting_feedback, "field 'rlSettingFeedback'", RelativeLayout.class);
    target.rlSettingAbout = Utils.findRequiredViewAsType(source, R.id.rl_setting_about, "field 'rlSettingAbout'", RelativeLayout.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contactPhone, "field 'contactPhone'", TextView.class);
    target.contactR = Utils.findRequiredViewAsType(source, R.id.contact_r, "field 'contactR'", ImageView.class);
    target.rlSettingContact = Utils.findRequiredViewAsType(source, R.id.rl_setting_contact, "field 'rlSettingContact'", RelativeLayout.class);
    target.tvSettingLogout = Utils.findRequiredViewAsType(source, R.id.tv_setting_logout, "field 'tvSettingLogout'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingView target = this.target;
    // Because target is nulled just below, a second unbind call always reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the target; any SettingView code
    // that runs after this and touches them will fail with NullPointerException.
    target.rlSettingModifyInfo = null;
    target.rlSettingModifyPwd = null;
    target.rlSettingUpdate = null;
    target.rlSettingFeedback = null;
    target.rlSettingAbout = null;
    target.contactPhone = null;
    target.contactR = null;
    target.rlSettingContact = null;
    target.tvSettingLogout = null;
    target.version = null;
  }
}
