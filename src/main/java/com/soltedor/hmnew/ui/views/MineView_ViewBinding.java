/*
 * Assigns every @BindView field of MineView from a root view and clears them again in unbind,
 * following Butter Knife's Unbinder contract. The constructor resolves each id with
 * Utils.findRequiredViewAsType, which fails at once if the layout lacks that id or holds a view of
 * another type, so layout ids and field types must match. Each field assigned in the constructor
 * is also reset in unbind, so the two lists have to stay paired whenever a bound field is added or
 * removed.
 */
package com.soltedor.hmnew.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.CircledImageView;

public class MineView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to detect a second
   * call.
   */
  private MineView target;

  public MineView_ViewBinding(MineView target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when a lookup fails.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircledImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivPerson = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'ivPerson'", ImageView.class);
    target.llFeidaiAmount = Utils.findRequiredViewAsType(source, R.id.ll_feidai_amount, "field 'llFeidaiAmount'", LinearLayout.class);
    target.rlFeidai1 = Utils.findRequiredViewAsType(source, R.id.rl_feidai1, "field 'rlFeidai1'", RelativeLayout.class);
    target.rlFeidai2 = Utils.findRequiredViewAsType(source, R.id.rl_feidai2, "field 'rlFeidai2'", RelativeLayout.class);
    target.tvFeidaiAmount1 = Utils.findRequiredViewAsType(source, R.id.tv_feidai_amount1, "field 'tvFeidaiAmount1'", TextView.class);
    target.tvFeidaiAmount2 = Utils.findRequiredViewAsType(source, R.id.tv_feidai_amount2, "field 'tvFeidaiAmount2'", TextView.class);
    // gl is bound like the rows, and rows later removed from it stay reachable through their own
    // fields until unbind.
    target.gl = Utils.findRequiredViewAsType(source, R.id.gl, "field 'gl'", GridLayout.class);
    target.rlMyMsg = Utils.findRequiredViewAsType(source, R.id.rl_my_msg, "field 'rlMyMsg'", RelativeLayout.class);
    target.tvMyMsgBadge = Utils.findRequiredViewAsType(source, R.id.tv_my_msg_badge, "field 'tvMyMsgBadge'", TextView.class);
    target.rlUpdateInfo = Utils.findRequiredViewAsType(source, R.id.rl_update_info, "field 'rlUpdateInfo'", RelativeLayout.class);
    target.rlCheckVersion = Utils.findRequiredViewAsType(source, R.id.rl_check_version, "field 'rlCheckVersion'", RelativeLayout.class);
    target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.rlFAQ = Utils.findRequiredViewAsType(source, R.id.rl_faq, "field 'rlFAQ'", RelativeLayout.class);
    target.rlContact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
    target.rlAgreement = Utils.findRequiredViewAsType(source, R.id.rl_agreement, "field 'rlAgreement'", RelativeLayout.class);
    target.rlPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'rlPrivacy'", RelativeLayout.class);
    target.rlDeregister = Utils.findRequiredViewAsType(source, R.id.rl_deregister, "field 'rlDeregister'", RelativeLayout.class);
    target.rlLogout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineView target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the view.
    this.target = null;

    // Once these fields are null, any MineView code that touches them, such as a click or bus
    // handler, must not run anymore or it will hit a NullPointerException.
    target.ivAvatar = null;
    target.tvCompany = null;
    target.tvName = null;
    target.ivPerson = null;
    target.llFeidaiAmount = null;
    target.rlFeidai1 = null;
    target.rlFeidai2 = null;
    target.tvFeidaiAmount1 = null;
    target.tvFeidaiAmount2 = null;
    target.gl = null;
    target.rlMyMsg = null;
    target.tvMyMsgBadge = null;
    target.rlUpdateInfo = null;
    target.rlCheckVersion = null;
    target.rlFeedback = null;
    target.rlAbout = null;
    target.rlFAQ = null;
    target.rlContact = null;
    target.rlAgreement = null;
    target.rlPrivacy = null;
    target.rlDeregister = null;
    target.rlLogout = null;
  }
}
