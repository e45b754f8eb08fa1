/*
 * Fills and clears the view fields of HMFormView. The constructor looks up each id in the given
 * root view, checks that the view is present and of the field's type, and stores it; unbind
 * reverses that. HMFormView obtains it through ButterKnife.bind(this) in initView and
 * onAttachedToWindow and calls unbind from onDetachedFromWindow, so each instance serves one
 * bind-unbind cycle. The fields set here must match the @BindView fields in HMFormView one for
 * one.
 */
package com.soltedor.hmnew.ui.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class HMFormView_ViewBinding implements Unbinder {
	/**
	 * Held only until unbind; a null value here is how a repeated unbind is detected.
	 */
	private HMFormView target;

	@UiThread
	public HMFormView_ViewBinding(HMFormView target, View source) {
		this.target = target;

		// Plain View fields use findRequiredView, which does no type check. The typed lookups cast
		// the view and throw if it is of another class.
		target.lineLabelSubBankName = Utils.findRequiredView(source, R.id.line_labelSubBankName, "field 'lineLabelSubBankName'");
		target.labelMediaPics = Utils.findRequiredViewAsType(source, R.id.labelMediaPics, "field 'labelMediaPics'", TextView.class);
		// uploadWidget has to be set before initView builds the UploadPresenter; that holds
		// because initView binds first.
		target.uploadWidget = Utils.findRequiredViewAsType(source, R.id.uploadWidget, "field 'uploadWidget'", UploadView.class);
		target.descMediaPics = Utils.findRequiredViewAsType(source, R.id.descMediaPics, "field 'descMediaPics'", TextView.class);
		target.mediaPics = Utils.findRequiredViewAsType(source, R.id.mediaPics, "field 'mediaPics'", LinearLayout.class);
		target.descMoney = Utils.findRequiredViewAsType(source, R.id.descMoney, "field 'descMoney'", TextView.class);
		target.linePeriod = Utils.findRequiredView(source, R.id.line_period, "field 'linePeriod'");
		target.labelPeriod = Utils.findRequiredViewAsType(source, R.id.labelPeriod, "field 'labelPeriod'", TextView.class);
		target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
		target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Barrier.class);
		target.labelCustomerName = Utils.findRequiredViewAsType(source, R.id.labelCustomerName, "field 'labelCustomerName'", TextView.class);
		target.customerName = Utils.findRequiredViewAsType(source, R.id.customerName, "field 'customerName'", EditText.class);
		target.labelIdNO = Utils.findRequiredViewAsType(source, R.id.labelIdNO, "field 'labelIdNO'", TextView.class);
		target.idNo = Utils.findRequiredViewAsType(source, R.id.idNo, "field 'idNo'", EditText.class);
		target.lineLabelBankName = Utils.findRequiredView(source, R.id.line_labelBankName, "field 'lineLabelBankName'");
		target.labelBankName = Utils.findRequiredViewAsType(source, R.id.labelBankName, "field 'labelBankName'", TextView.class);
		target.bankName = Utils.findRequiredViewAsType(source, R.id.bankName, "field 'bankName'", TextView.class);
		target.labelSubBankName = Utils.findRequiredViewAsType(source, R.id.labelSubBankName, "field 'labelSubBankName'", TextView.class);
		target.subBankName = Utils.findRequiredViewAsType(source, R.id.subBankName, "field 'subBankName'", EditText.class);
		target.labelBankCardNO = Utils.findRequiredViewAsType(source, R.id.labelBankCardNO, "field 'labelBankCardNO'", TextView.class);
		target.bankCardNO = Utils.findRequiredViewAsType(source, R.id.bankCardNO, "field 'bankCardNO'", EditText.class);
		target.btnCaptureBankCard = Utils.findRequiredViewAsType(source, R.id.btn_capture_bank_card, "field 'btnCaptureBankCard'", ImageView.class);
		target.labelPhone = Utils.findRequiredViewAsType(source, R.id.labelPhone, "field 'labelPhone'", TextView.class);
		target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
		// layoutCaptcha is bound as a LinearLayout. HMFormView then takes its second child as the
		// captcha widget, which this binding does not check.
		target.layoutCaptcha = Utils.findRequiredViewAsType(source, R.id.layoutCaptcha, "field 'layoutCaptcha'", LinearLayout.class);
		target.deductMethod = Utils.findRequiredViewAsType(source, R.id.deductMethod, "field 'deductMethod'", TextView.class);
		target.labelMoney = Utils.findRequiredViewAsType(source, R.id.labelMoney, "field 'labelMoney'", TextView.class);
		target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
		target.labelMoneyHans = Utils.findRequiredViewAsType(source, R.id.labelMoneyHans, "field 'labelMoneyHans'", TextView.class);
		target.moneyHans = Utils.findRequiredViewAsType(source, R.id.moneyHans, "field 'moneyHans'", EditText.class);
		target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", EditText.class);
		target.lineLabelUnionNO = Utils.findRequiredView(source, R.id.line_labelUnionNO, "field 'lineLabelUnionNO'");
		target.labelUnionNO = Utils.findRequiredViewAsType(source, R.id.labelUnionNO, "field 'labelUnionNO'", TextView.class);
		target.unionNO = Utils.findRequiredViewAsType(source, R.id.unionNO, "field 'unionNO'", EditText.class);
		// These eight Group fields are the ones setFactorsMask shows and hides.
		target.factorsWithOutCaptcha = Utils.findRequiredViewAsType(source, R.id.factors_without_captcha, "field 'factorsWithOutCaptcha'", Group.class);
		target.factorsWithOutBankHans = Utils.findRequiredViewAsType(source, R.id.factors_without_bank_hans, "field 'factorsWithOutBankHans'", Group.class);
		// The field factorsWithOutBank is bound to the factors_without_subbank id; this is the
		// group hidden by mask bits 1 and 2.
		target.factorsWithOutBank = Utils.findRequiredViewAsType(source, R.id.factors_without_subbank, "field 'factorsWithOutBank'", Group.class);
		target.factorsWithOutPeriod = Utils.findRequiredViewAsType(source, R.id.factors_without_period, "field 'factorsWithOutPeriod'", Group.class);
		target.factorsWithoutUnionNO = Utils.findRequiredViewAsType(source, R.id.factors_without_unionNO, "field 'factorsWithoutUnionNO'", Group.class);
		target.factorsWithoutDescMoney = Utils.findRequiredViewAsType(source, R.id.factors_without_descMoney, "field 'factorsWithoutDescMoney'", Group.class);
		target.factorsWithoutProfilepic = Utils.findRequiredViewAsType(source, R.id.factors_without_profilepic, "field 'factorsWithoutProfilepic'", Group.class);
		target.factorsWithoutDeductMethod = Utils.findRequiredViewAsType(source, R.id.factors_without_deduct_method, "field 'factorsWithoutDeductMethod'", Group.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// target is cleared before the fields, so a second call on the same binding fails at the
		// check below. HMFormView avoids that by dropping its unbinder after one use.
		HMFormView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every field set in the constructor is nulled, so HMFormView code that reads a bound
		// field after detach gets a NullPointerException. captchaLayout, presenter and the
		// listeners are left untouched.
		target.lineLabelSubBankName = null;
		target.labelMediaPics = null;
		target.uploadWidget = null;
		target.descMediaPics = null;
		target.mediaPics = null;
		target.descMoney = null;
		target.linePeriod = null;
		target.labelPeriod = null;
		target.tips = null;
		target.guideline = null;
		target.labelCustomerName = null;
		target.customerName = null;
		target.labelIdNO = null;
		target.idNo = null;
		target.lineLabelBankName = null;
		target.labelBankName = null;
		target.bankName = null;
		target.labelSubBankName = null;
		target.subBankName = null;
		target.labelBankCardNO = null;
		target.bankCardNO = null;
		target.btnCaptureBankCard = null;
		target.labelPhone = null;
		target.phone = null;
		target.layoutCaptcha = null;
		target.deductMethod = null;
		target.labelMoney = null;
		target.money = null;
		target.labelMoneyHans = null;
		target.moneyHans = null;
		target.period = null;
		target.lineLabelUnionNO = null;
		target.labelUnionNO = null;
		target.unionNO = null;
		// The Group fields are nulled too, so setFactorsMask cannot run while the view is unbound.
		target.factorsWithOutCaptcha = null;
		target.factorsWithOutBankHans = null;
		target.factorsWithOutBank = null;
		target.factorsWithOutPeriod = null;
		target.factorsWithoutUnionNO = null;
		target.factorsWithoutDescMoney = null;
		target.factorsWithoutProfilepic = null;
		target.factorsWithoutDeductMethod = null;
	}
}
