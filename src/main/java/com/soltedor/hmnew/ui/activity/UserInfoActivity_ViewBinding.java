/*
 * Finds the eleven required views of UserInfoActivity in a source view and assigns them to its
 * fields: the navigation bar, the avatar image and row, six info rows, the deregister row and the
 * logout row. Unbind sets them all back to null. The constructor must run first, and unbind may
 * run only once; a second call throws IllegalStateException because target is already null.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.view.MyLine;
import com.alronia.androidkit.widget.CircledImageView;
import com.alronia.androidkit.widget.NaviBar;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // The activity_userinfo layout must contain each of these ids with a view of the listed class;
    // the description string names the field in the error when one does not.
    target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircledImageView.class);
    target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    target.lineName = Utils.findRequiredViewAsType(source, R.id.line_name, "field 'lineName'", MyLine.class);
    target.lineEmail = Utils.findRequiredViewAsType(source, R.id.line_email, "field 'lineEmail'", MyLine.class);
    target.linePhone = Utils.findRequiredViewAsType(source, R.id.line_phone, "field 'linePhone'", MyLine.class);
    target.lineId = Utils.findRequiredViewAsType(source, R.id.line_id, "field 'lineId'", MyLine.class);
    target.lineSpName = Utils.findRequiredViewAsType(source, R.id.line_sp_name, "field 'lineSpName'", MyLine.class);
    target.lineSpid = Utils.findRequiredViewAsType(source, R.id.line_spid, "field 'lineSpid'", MyLine.class);
    target.lineDeregister = Utils.findRequiredViewAsType(source, R.id.line_deregister, "field 'lineDeregister'", MyLine.class);
    target.rlLogout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat unbind call hit the exception above.
    this.target = null;

    target.navibar = null;
    target.ivAvatar = null;
    target.rlAvatar = null;
    target.lineName = null;
    target.lineEmail = null;
    target.linePhone = null;
    target.lineId = null;
    target.lineSpName = null;
    target.lineSpid = null;
    target.lineDeregister = null;
    target.rlLogout = null;
  }
}
