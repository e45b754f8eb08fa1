/*
 * Binds the navigation bar, the three action buttons and the four card rows of a
 * DeductCreditActivity, as ButterKnife's Unbinder. Every view is required: a missing id or wrong
 * type fails inside findRequiredViewAsType during construction, with the quoted field name in the
 * message. unbind sets the same eight fields to null and throws IllegalStateException if called a
 * second time.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.view.MyLine;
import com.alronia.androidkit.widget.NaviBar;

public class DeductCreditActivity_ViewBinding implements Unbinder {
    private DeductCreditActivity target;

    public DeductCreditActivity_ViewBinding(DeductCreditActivity target, View source) {
        this.target = target;

        target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
        target.btnSendSMS = Utils.findRequiredViewAsType(source, R.id.btn_send_sms, "field 'btnSendSMS'", Button.class);
        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
        target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", Button.class);
        target.lineBank = Utils.findRequiredViewAsType(source, R.id.line_bank, "field 'lineBank'", MyLine.class);
        target.lineCard = Utils.findRequiredViewAsType(source, R.id.line_card, "field 'lineCard'", MyLine.class);
        target.lineDate = Utils.findRequiredViewAsType(source, R.id.line_date, "field 'lineDate'", MyLine.class);
        target.lineCvv2 = Utils.findRequiredViewAsType(source, R.id.line_cvv2, "field 'lineCvv2'", MyLine.class);
    }

    @Override
    public void unbind() {
        DeductCreditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call hits the null check above.
        this.target = null;

        target.navibar = null;
        target.btnSendSMS = null;
        target.btnRefresh = null;
        target.btnSign = null;
        target.lineBank = null;
        target.lineCard = null;
        target.lineDate = null;
        target.lineCvv2 = null;
    }
}
