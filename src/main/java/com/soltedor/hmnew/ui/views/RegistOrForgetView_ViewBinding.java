/*
 * Wires RegistOrForgetView's photo area, upload views, input rows, clause controls and action
 * buttons to views found under a given root, and releases them again. The constructor looks up
 * each id under source and assigns the typed view to the target field of the same name; unbind
 * nulls every one of those fields. Only the field assignments are shown here, so what each row
 * holds is decided by RegistOrForgetView and its layout.
 */
package com.soltedor.hmnew.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.view.MyLine;
import com.soltedor.hmnew.view.UploadView;

/**
 * The target reference doubles as the bound flag: set in the constructor, cleared first thing in
 * unbind.
 */
public class RegistOrForgetView_ViewBinding implements Unbinder {
  private RegistOrForgetView target;

  public RegistOrForgetView_ViewBinding(RegistOrForgetView target, View source) {
    this.target = target;

    // Lookups throw when an id is missing or its view has another type, naming the field in the
    // message, so the layout must provide all of these ids at once.
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // Both upload slots are UploadView instances, and their ids differ only in the face and back
    // suffixes.
    target.uvIdcardFace = Utils.findRequiredViewAsType(source, R.id.uv_idcardFace, "field 'uvIdcardFace'", UploadView.class);
    target.uvIdcardBack = Utils.findRequiredViewAsType(source, R.id.uv_idcardBack, "field 'uvIdcardBack'", UploadView.class);
    // All twelve lines from here through linePwd2 are MyLine rows, so changing the type of any of
    // them in the layout breaks binding at this point.
    target.lineName = Utils.findRequiredViewAsType(source, R.id.line_name, "field 'lineName'", MyLine.class);
    target.lineIdcard = Utils.findRequiredViewAsType(source, R.id.line_idcard, "field 'lineIdcard'", MyLine.class);
    target.linePhone = Utils.findRequiredViewAsType(source, R.id.line_phone, "field 'linePhone'", MyLine.class);
    target.lineCaptcha = Utils.findRequiredViewAsType(source, R.id.line_captcha, "field 'lineCaptcha'", MyLine.class);
    target.lineSMS = Utils.findRequiredViewAsType(source, R.id.line_sms, "field 'lineSMS'", MyLine.class);
    target.lineIsSign = Utils.findRequiredViewAsType(source, R.id.line_is_sign, "field 'lineIsSign'", MyLine.class);
    target.lineSpName = Utils.findRequiredViewAsType(source, R.id.line_sp_name, "field 'lineSpName'", MyLine.class);
    target.lineSpid = Utils.findRequiredViewAsType(source, R.id.line_spid, "field 'lineSpid'", MyLine.class);
    target.lineSpName2 = Utils.findRequiredViewAsType(source, R.id.line_sp_name2, "field 'lineSpName2'", MyLine.class);
    target.lineEmail = Utils.findRequiredViewAsType(source, R.id.line_email, "field 'lineEmail'", MyLine.class);
    target.linePwd = Utils.findRequiredViewAsType(source, R.id.line_pwd, "field 'linePwd'", MyLine.class);
    target.linePwd2 = Utils.findRequiredViewAsType(source, R.id.line_pwd2, "field 'linePwd2'", MyLine.class);
    // The clause group binds two containers, a CheckBox and two Buttons, all of which
    // RegistOrForgetView can reach after binding.
    target.rlClause = Utils.findRequiredViewAsType(source, R.id.rl_clause, "field 'rlClause'", RelativeLayout.class);
    target.llClause = Utils.findRequiredViewAsType(source, R.id.ll_clause, "field 'llClause'", LinearLayout.class);
    target.cbClause = Utils.findRequiredViewAsType(source, R.id.cb_clause, "field 'cbClause'", CheckBox.class);
    target.btnAgreement = Utils.findRequiredViewAsType(source, R.id.btn_agreement, "field 'btnAgreement'", Button.class);
    target.btnPrivacy = Utils.findRequiredViewAsType(source, R.id.btn_privacy, "field 'btnPrivacy'", Button.class);
    // btn binds the plain id btn, which is separate from btnAgreement and btnPrivacy.
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
  }

  @Override
  public void unbind() {
    RegistOrForgetView target = this.target;
    // A second unbind on the same instance reaches this throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so after unbind none of these views
    // is reachable through the target.
    target.llPhoto = null;
    target.tvInfo = null;
    target.uvIdcardFace = null;
    target.uvIdcardBack = null;
    target.lineName = null;
    target.lineIdcard = null;
    target.linePhone = null;
    target.lineCaptcha = null;
    target.lineSMS = null;
    target.lineIsSign = null;
    target.lineSpName = null;
    target.lineSpid = null;
    target.lineSpName2 = null;
    target.lineEmail = null;
    target.linePwd = null;
    target.linePwd2 = null;
    target.rlClause = null;
    target.llClause = null;
    target.cbClause = null;
    target.btnAgreement = null;
    target.btnPrivacy = null;
    target.btn = null;
  }
}
