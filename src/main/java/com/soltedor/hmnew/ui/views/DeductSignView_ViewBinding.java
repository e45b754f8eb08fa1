/*
 * Fills every view field of DeductSignView from a source view, looking each one up by id, and
 * clears those fields again on unbind. The constructor keeps the target so that unbind can reach
 * it. unbind clears that reference before nulling the fields, so a second call throws
 * IllegalStateException rather than running twice. The constructor and unbind list the same fields
 * in the same order, and the fields must be visible to this class because they are assigned
 * directly.
 */
package com.soltedor.hmnew.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.view.MyLine;
import com.soltedor.hmnew.view.UploadView;

public class DeductSignView_ViewBinding implements Unbinder {
    private DeductSignView target;

    @UiThread
    public DeductSignView_ViewBinding(DeductSignView target, View source) {
        // Stored first; unbind later treats a null here as bindings already cleared.
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from source
        // or the view is not of the stated class, so binding stops at the first such field. The
        // quoted field name is what that message reports.
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        // The MyLine fields are matched to the line_ ids in source, one view per field; the same
        // pattern repeats for every MyLine row below.
        target.lineName = Utils.findRequiredViewAsType(source, R.id.line_name, "field 'lineName'", MyLine.class);
        target.lineIdcard = Utils.findRequiredViewAsType(source, R.id.line_idcard, "field 'lineIdcard'", MyLine.class);
        target.rlLiveness = Utils.findRequiredViewAsType(source, R.id.rl_liveness, "field 'rlLiveness'", RelativeLayout.class);
        // The field names tvLivenss and btnLivenss differ from their ids tv_liveness and
        // btn_liveness; only the id decides which view is bound.
        target.tvLivenss = Utils.findRequiredViewAsType(source, R.id.tv_liveness, "field 'tvLivenss'", TextView.class);
        target.btnLivenss = Utils.findRequiredViewAsType(source, R.id.btn_liveness, "field 'btnLivenss'", Button.class);
        target.linePhone = Utils.findRequiredViewAsType(source, R.id.line_phone, "field 'linePhone'", MyLine.class);
        target.lineBank = Utils.findRequiredViewAsType(source, R.id.line_bank, "field 'lineBank'", MyLine.class);
        target.rlBankLimit = Utils.findRequiredViewAsType(source, R.id.rl_bank_limit, "field 'rlBankLimit'", RelativeLayout.class);
        // Six bank-limit TextViews with ids ending in 2, 3, 4 and 22, 23, 24; each id is bound to
        // the field with the same suffix.
        target.tvBankLimit2 = Utils.findRequiredViewAsType(source, R.id.tv_bank_limit2, "field 'tvBankLimit2'", TextView.class);
        target.tvBankLimit3 = Utils.findRequiredViewAsType(source, R.id.tv_bank_limit3, "field 'tvBankLimit3'", TextView.class);
        target.tvBankLimit4 = Utils.findRequiredViewAsType(source, R.id.tv_bank_limit4, "field 'tvBankLimit4'", TextView.class);
        target.tvBankLimit22 = Utils.findRequiredViewAsType(source, R.id.tv_bank_limit22, "field 'tvBankLimit22'", TextView.class);
        target.tvBankLimit23 = Utils.findRequiredViewAsType(source, R.id.tv_bank_limit23, "field 'tvBankLimit23'", TextView.class);
        target.tvBankLimit24 = Utils.findRequiredViewAsType(source, R.id.tv_bank_limit24, "field 'tvBankLimit24'", TextView.class);
        // divBankLimit is looked up with findRequiredView, which checks only that the id exists,
        // so it stays a plain View and accepts any view type with that id.
        target.divBankLimit = Utils.findRequiredView(source, R.id.div_bank_limit, "field 'divBankLimit'");
        target.lineBankcard = Utils.findRequiredViewAsType(source, R.id.line_bankcard, "field 'lineBankcard'", MyLine.class);
        target.lineProductType = Utils.findRequiredViewAsType(source, R.id.line_product_type, "field 'lineProductType'", MyLine.class);
        target.lineProductOrder = Utils.findRequiredViewAsType(source, R.id.line_product_order, "field 'lineProductOrder'", MyLine.class);
        target.lineLoanAmount = Utils.findRequiredViewAsType(source, R.id.line_loan_amount, "field 'lineLoanAmount'", MyLine.class);
        target.lineServiceMode = Utils.findRequiredViewAsType(source, R.id.line_service_mode, "field 'lineServiceMode'", MyLine.class);
        target.lineServicePercent = Utils.findRequiredViewAsType(source, R.id.line_service_percent, "field 'lineServicePercent'", MyLine.class);
        target.lineAmount = Utils.findRequiredViewAsType(source, R.id.line_amount, "field 'lineAmount'", MyLine.class);
        target.lineDeductRate = Utils.findRequiredViewAsType(source, R.id.line_deduct_rate, "field 'lineDeductRate'", MyLine.class);
        // rlAmountHint and tvAmountHint are bound as a RelativeLayout and a TextView with separate
        // ids.
        target.rlAmountHint = Utils.findRequiredViewAsType(source, R.id.rl_amount_hint, "field 'rlAmountHint'", RelativeLayout.class);
        target.tvAmountHint = Utils.findRequiredViewAsType(source, R.id.tv_amount_hint, "field 'tvAmountHint'", TextView.class);
        target.linePeriodType = Utils.findRequiredViewAsType(source, R.id.line_period_type, "field 'linePeriodType'", MyLine.class);
        target.lineInstallmentWay = Utils.findRequiredViewAsType(source, R.id.line_installment_way, "field 'lineInstallmentWay'", MyLine.class);
        // llPeriodInfo and llPeriod are LinearLayouts bound around the period MyLine rows, and
        // lvPeriod is bound as a ListView.
        target.llPeriodInfo = Utils.findRequiredViewAsType(source, R.id.ll_period_info, "field 'llPeriodInfo'", LinearLayout.class);
        target.linePeriodCount = Utils.findRequiredViewAsType(source, R.id.line_period_count, "field 'linePeriodCount'", MyLine.class);
        target.linePeriodMode = Utils.findRequiredViewAsType(source, R.id.line_period_mode, "field 'linePeriodMode'", MyLine.class);
        target.linePeriodInterval = Utils.findRequiredViewAsType(source, R.id.line_period_interval, "field 'linePeriodInterval'", MyLine.class);
        target.linePeriodFirstDate = Utils.findRequiredViewAsType(source, R.id.line_period_first_date, "field 'linePeriodFirstDate'", MyLine.class);
        target.llPeriod = Utils.findRequiredViewAsType(source, R.id.ll_period, "field 'llPeriod'", LinearLayout.class);
        target.lvPeriod = Utils.findRequiredViewAsType(source, R.id.lv_period, "field 'lvPeriod'", ListView.class);
        // The four UploadView ids keep mixed case, as in uv_idcardFace, and resource ids are
        // case-sensitive, so each must match exactly.
        target.uvIdcardFace = Utils.findRequiredViewAsType(source, R.id.uv_idcardFace, "field 'uvIdcardFace'", UploadView.class);
        target.uvIdcardBack = Utils.findRequiredViewAsType(source, R.id.uv_idcardBack, "field 'uvIdcardBack'", UploadView.class);
        target.uvBankcardFace = Utils.findRequiredViewAsType(source, R.id.uv_bankcardFace, "field 'uvBankcardFace'", UploadView.class);
        target.uvBankcardBack = Utils.findRequiredViewAsType(source, R.id.uv_bankcardBack, "field 'uvBankcardBack'", UploadView.class);
        // The field llSMS is bound from the lower-case id ll_sms, and lineSMS from line_sms.
        target.llSMS = Utils.findRequiredViewAsType(source, R.id.ll_sms, "field 'llSMS'", LinearLayout.class);
        target.lineSMS = Utils.findRequiredViewAsType(source, R.id.line_sms, "field 'lineSMS'", MyLine.class);
        // The clause CheckBox and the two Buttons are bound by type like the rows above, so a
        // layout that swaps one for another widget class fails here.
        target.cbClause = Utils.findRequiredViewAsType(source, R.id.cb_clause, "field 'cbClause'", CheckBox.class);
        target.btnAgreement = Utils.findRequiredViewAsType(source, R.id.btn_agreement, "field 'btnAgreement'", Button.class);
        target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", Button.class);
        // lv is a second ListView with its own id, separate from lvPeriod, and is bound last.
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the instance reference be cleared before the fields are nulled.
        DeductSignView target = this.target;
        // A repeat call finds null here and throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field set in the constructor, in the same order, so DeductSignView no longer
        // holds these widgets; any later use of the fields sees null.
        target.sv = null;
        target.lineName = null;
        target.lineIdcard = null;
        target.rlLiveness = null;
        target.tvLivenss = null;
        target.btnLivenss = null;
        target.linePhone = null;
        target.lineBank = null;
        target.rlBankLimit = null;
        target.tvBankLimit2 = null;
        target.tvBankLimit3 = null;
        target.tvBankLimit4 = null;
        target.tvBankLimit22 = null;
        target.tvBankLimit23 = null;
        target.tvBankLimit24 = null;
        target.divBankLimit = null;
        target.lineBankcard = null;
        target.lineProductType = null;
        target.lineProductOrder = null;
        target.lineLoanAmount = null;
        target.lineServiceMode = null;
        target.lineServicePercent = null;
        target.lineAmount = null;
        target.lineDeductRate = null;
        target.rlAmountHint = null;
        target.tvAmountHint = null;
        target.linePeriodType = null;
        target.lineInstallmentWay = null;
        target.llPeriodInfo = null;
        target.linePeriodCount = null;
        target.linePeriodMode = null;
        target.linePeriodInterval = null;
        target.linePeriodFirstDate = null;
        target.llPeriod = null;
        target.lvPeriod = null;
        target.uvIdcardFace = null;
        target.uvIdcardBack = null;
        target.uvBankcardFace = null;
        target.uvBankcardBack = null;
        target.llSMS = null;
        target.lineSMS = null;
        target.cbClause = null;
        target.btnAgreement = null;
        target.btnSign = null;
        // lv is the last field. Any field added to the constructor needs a matching null
        // assignment here, or it keeps its view after unbind.
        target.lv = null;
    }
}
