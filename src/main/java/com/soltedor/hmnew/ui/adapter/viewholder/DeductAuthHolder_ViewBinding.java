/*
 * Looks up every view of the deduction authorization holder in a source view by id, stores each
 * one in the matching holder field, and later clears them all. The constructor must run on the
 * inflated row before the holder touches any of these fields. Unbind can run at most once per
 * binding, because it drops its target before clearing the fields.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class DeductAuthHolder_ViewBinding implements Unbinder {
  private DeductAuthHolder target;

  public DeductAuthHolder_ViewBinding(DeductAuthHolder target, View source) {
    // The target is kept so that unbind can reach the same holder later, and it is the only state
    // this object holds.
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the call throw, so the
    // layout must contain all sixteen ids with these widget types.
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivOK = Utils.findRequiredViewAsType(source, R.id.iv_ok, "field 'ivOK'", ImageView.class);
    target.btnOpen = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'btnOpen'", Button.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.btnSendSMS = Utils.findRequiredViewAsType(source, R.id.btn_send_sms, "field 'btnSendSMS'", Button.class);
    target.llClause = Utils.findRequiredViewAsType(source, R.id.ll_clause, "field 'llClause'", LinearLayout.class);
    target.cbClause = Utils.findRequiredViewAsType(source, R.id.cb_clause, "field 'cbClause'", CheckBox.class);
    target.btnAgreement = Utils.findRequiredViewAsType(source, R.id.btn_agreement, "field 'btnAgreement'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnAuth = Utils.findRequiredViewAsType(source, R.id.btn_auth, "field 'btnAuth'", Button.class);
    target.rlBankLimit = Utils.findRequiredViewAsType(source, R.id.rl_bank_limit, "field 'rlBankLimit'", RelativeLayout.class);
    target.tvBankLimit2 = Utils.findRequiredViewAsType(source, R.id.tv_bank_limit2, "field 'tvBankLimit2'", TextView.class);
    target.tvBankLimit3 = Utils.findRequiredViewAsType(source, R.id.tv_bank_limit3, "field 'tvBankLimit3'", TextView.class);
    target.tvBankLimit4 = Utils.findRequiredViewAsType(source, R.id.tv_bank_limit4, "field 'tvBankLimit4'", TextView.class);
  }

  @Override
  public void unbind() {
    DeductAuthHolder target = this.target;
    // A second unbind finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views, so the holder no longer
    // keeps that view tree reachable.
    target.ivState = null;
    target.tvName = null;
    target.ivOK = null;
    target.btnOpen = null;
    target.rl2 = null;
    target.et = null;
    target.btnSendSMS = null;
    target.llClause = null;
    target.cbClause = null;
    target.btnAgreement = null;
    target.btnCancel = null;
    target.btnAuth = null;
    target.rlBankLimit = null;
    target.tvBankLimit2 = null;
    target.tvBankLimit3 = null;
    target.tvBankLimit4 = null;
  }
}
