/*
 * Copies the 27 views that ShareDialog declares with @BindView from the inflated layout into its
 * fields, and nulls them again on unbind. ShareDialog.onCreateView creates this binding through
 * ButterKnife.bind and keeps the returned Unbinder. After unbind the dialog's view fields are
 * null, and a second unbind throws.
 */
package com.soltedor.hmnew.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private ShareDialog target;

  /**
   * Each lookup finds the view by id in source and casts it to the field's type. A missing id or a
   * different view class makes the lookup throw, so the layout must contain every one of these
   * ids. The quoted string names the field in that error.
   */
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    // The three sections that ShareDialog.initViews shows or hides by type.
    target.clNamecard = Utils.findRequiredViewAsType(source, R.id.cl_namecard, "field 'clNamecard'", ConstraintLayout.class);
    target.clShare = Utils.findRequiredViewAsType(source, R.id.cl_share, "field 'clShare'", ConstraintLayout.class);
    target.clAD = Utils.findRequiredViewAsType(source, R.id.cl_ad, "field 'clAD'", ConstraintLayout.class);
    target.ivBgNamecard = Utils.findRequiredViewAsType(source, R.id.iv_bg_namecard, "field 'ivBgNamecard'", ImageView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvNamecard = Utils.findRequiredViewAsType(source, R.id.tv_namecard, "field 'tvNamecard'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.ivBgShare = Utils.findRequiredViewAsType(source, R.id.iv_bg_share, "field 'ivBgShare'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSendLimit = Utils.findRequiredViewAsType(source, R.id.tv_send_limit, "field 'tvSendLimit'", TextView.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.tvRepayType = Utils.findRequiredViewAsType(source, R.id.tv_repay_type, "field 'tvRepayType'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tvPeriod'", TextView.class);
    target.ivQrcode2 = Utils.findRequiredViewAsType(source, R.id.iv_qrcode2, "field 'ivQrcode2'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.ivAD = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAD'", ImageView.class);
    target.cbAD = Utils.findRequiredViewAsType(source, R.id.cb_ad, "field 'cbAD'", CheckBox.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.llNamecards = Utils.findRequiredViewAsType(source, R.id.ll_namecards, "field 'llNamecards'", LinearLayout.class);
    // Cards and images are paired by number in ShareDialog.initViews: card1 with image1, and so
    // on.
    target.cvNamecard1 = Utils.findRequiredViewAsType(source, R.id.cv_namecard1, "field 'cvNamecard1'", CardView.class);
    target.cvNamecard2 = Utils.findRequiredViewAsType(source, R.id.cv_namecard2, "field 'cvNamecard2'", CardView.class);
    target.cvNamecard3 = Utils.findRequiredViewAsType(source, R.id.cv_namecard3, "field 'cvNamecard3'", CardView.class);
    target.cvNamecard4 = Utils.findRequiredViewAsType(source, R.id.cv_namecard4, "field 'cvNamecard4'", CardView.class);
    target.ivNamecard1 = Utils.findRequiredViewAsType(source, R.id.iv_namecard1, "field 'ivNamecard1'", ImageView.class);
    target.ivNamecard2 = Utils.findRequiredViewAsType(source, R.id.iv_namecard2, "field 'ivNamecard2'", ImageView.class);
    target.ivNamecard3 = Utils.findRequiredViewAsType(source, R.id.iv_namecard3, "field 'ivNamecard3'", ImageView.class);
    target.ivNamecard4 = Utils.findRequiredViewAsType(source, R.id.iv_namecard4, "field 'ivNamecard4'", ImageView.class);
  }

  /**
   * Clears target first, then every field the constructor set, so the dialog keeps no references
   * to the old view hierarchy.
   */
  @Override
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any field added to the constructor needs a matching null here, or unbind will leave it set.
    target.clNamecard = null;
    target.clShare = null;
    target.clAD = null;
    target.ivBgNamecard = null;
    target.ivQrcode = null;
    target.tvNamecard = null;
    target.tvSave = null;
    target.ivBgShare = null;
    target.tvTitle = null;
    target.tvSendLimit = null;
    target.tvInterest = null;
    target.tvRepayType = null;
    target.tvPeriod = null;
    target.ivQrcode2 = null;
    target.tvShare = null;
    target.ivAD = null;
    target.cbAD = null;
    target.ivClose = null;
    target.llNamecards = null;
    target.cvNamecard1 = null;
    target.cvNamecard2 = null;
    target.cvNamecard3 = null;
    target.cvNamecard4 = null;
    target.ivNamecard1 = null;
    target.ivNamecard2 = null;
    target.ivNamecard3 = null;
    target.ivNamecard4 = null;
  }
}
