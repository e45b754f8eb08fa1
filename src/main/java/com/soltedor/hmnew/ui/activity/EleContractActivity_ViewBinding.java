/*
 * Connects each of EleContractActivity's annotated view fields to the view with the same id under
 * source, and releases them all in unbind. Each lookup goes through ButterKnife's Utils, which
 * throws IllegalStateException naming the field when the id is missing or the view has another
 * type. A layout that drops any of these views therefore fails at bind time rather than later.
 * unbind drops the target reference first, so calling it twice throws.
 */
package com.soltedor.hmnew.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.appcompat.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.NaviBar;

public class EleContractActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private EleContractActivity target;

  /**
   * Must run on the UI thread, as marked; it assigns every field before ButterKnife.bind returns
   * to onCreate.
   */
  @UiThread
  public EleContractActivity_ViewBinding(EleContractActivity target, View source) {
    this.target = target;

    // The quoted text is used only in the error message when the lookup fails.
    target.labelCustomerName = Utils.findRequiredViewAsType(source, R.id.labelCustomerName, "field 'labelCustomerName'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customerName, "field 'customerName'", EditText.class);
    target.labelIdNO = Utils.findRequiredViewAsType(source, R.id.labelIdNO, "field 'labelIdNO'", TextView.class);
    target.idNo = Utils.findRequiredViewAsType(source, R.id.idNo, "field 'idNo'", EditText.class);
    target.labelPhone = Utils.findRequiredViewAsType(source, R.id.labelPhone, "field 'labelPhone'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.labelMoney = Utils.findRequiredViewAsType(source, R.id.labelMoney, "field 'labelMoney'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
    target.labelMoneyHans = Utils.findRequiredViewAsType(source, R.id.labelMoneyHans, "field 'labelMoneyHans'", TextView.class);
    target.moneyHans = Utils.findRequiredViewAsType(source, R.id.moneyHans, "field 'moneyHans'", TextView.class);
    target.labeladdress = Utils.findRequiredViewAsType(source, R.id.labeladdress, "field 'labeladdress'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    // The three divider fields are plain View, so they use the untyped lookup that checks presence
    // but not class.
    target.lineLabelprofit = Utils.findRequiredView(source, R.id.line_labelprofit, "field 'lineLabelprofit'");
    target.labelprofit = Utils.findRequiredViewAsType(source, R.id.labelprofit, "field 'labelprofit'", TextView.class);
    // Cast to AppCompatSpinner because the field has that type; a view of another class under this
    // id fails the type check.
    target.profit = Utils.findRequiredViewAsType(source, R.id.profit, "field 'profit'", AppCompatSpinner.class);
    target.lineLabelprofitpercent = Utils.findRequiredView(source, R.id.line_labelprofitpercent, "field 'lineLabelprofitpercent'");
    target.labelprofitpercent = Utils.findRequiredViewAsType(source, R.id.labelprofitpercent, "field 'labelprofitpercent'", TextView.class);
    target.profitpercent = Utils.findRequiredViewAsType(source, R.id.profitpercent, "field 'profitpercent'", EditText.class);
    target.lineLabelProfitMoney = Utils.findRequiredView(source, R.id.line_labelProfitMoney, "field 'lineLabelProfitMoney'");
    target.labelProfitMoney = Utils.findRequiredViewAsType(source, R.id.labelProfitMoney, "field 'labelProfitMoney'", TextView.class);
    target.profitMoney = Utils.findRequiredViewAsType(source, R.id.profitMoney, "field 'profitMoney'", EditText.class);
    target.labelProfitMoneyHans = Utils.findRequiredViewAsType(source, R.id.labelProfitMoneyHans, "field 'labelProfitMoneyHans'", TextView.class);
    target.profitMoneyHans = Utils.findRequiredViewAsType(source, R.id.profitMoneyHans, "field 'profitMoneyHans'", TextView.class);
    // Both are ConstraintLayout Group views; setProfitMode toggles their visibility, which applies
    // to every view each group references.
    target.factorsWithoutPercent = Utils.findRequiredViewAsType(source, R.id.factors_without_percent, "field 'factorsWithoutPercent'", Group.class);
    target.factorsWithoutProfitMoney = Utils.findRequiredViewAsType(source, R.id.factors_without_profitMoney, "field 'factorsWithoutProfitMoney'", Group.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", Button.class);
    target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EleContractActivity target = this.target;
    // A second call lands here because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released, and later use of them in the activity throws
    // NullPointerException instead of touching stale views.
    target.labelCustomerName = null;
    target.customerName = null;
    target.labelIdNO = null;
    target.idNo = null;
    target.labelPhone = null;
    target.phone = null;
    target.labelMoney = null;
    target.money = null;
    target.labelMoneyHans = null;
    target.moneyHans = null;
    target.labeladdress = null;
    target.address = null;
    target.lineLabelprofit = null;
    target.labelprofit = null;
    target.profit = null;
    target.lineLabelprofitpercent = null;
    target.labelprofitpercent = null;
    target.profitpercent = null;
    target.lineLabelProfitMoney = null;
    target.labelProfitMoney = null;
    target.profitMoney = null;
    target.labelProfitMoneyHans = null;
    target.profitMoneyHans = null;
    target.factorsWithoutPercent = null;
    target.factorsWithoutProfitMoney = null;
    target.btnPay = null;
    target.navibar = null;
  }
}
