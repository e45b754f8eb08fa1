/*
 * Looks up the nine views of the record-table row by id in a source view, assigns them to the
 * holder's fields, and nulls them again when unbound. A binding can be unbound only once.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class FeidaiHolder_ViewBinding implements Unbinder {
  private FeidaiHolder target;

  public FeidaiHolder_ViewBinding(FeidaiHolder target, View source) {
    this.target = target;

    // The divider is fetched as a plain View, so the lookup needs no type check, only the presence
    // of the id.
    target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
    // The remaining lookups require both the id and a TextView at that id, and either mismatch
    // throws with the quoted field name.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvIncome2 = Utils.findRequiredViewAsType(source, R.id.tv_income2, "field 'tvIncome2'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvPeriodStage = Utils.findRequiredViewAsType(source, R.id.tv_period_stage, "field 'tvPeriodStage'", TextView.class);
    target.tvPeriodDate = Utils.findRequiredViewAsType(source, R.id.tv_period_date, "field 'tvPeriodDate'", TextView.class);
    target.tvPeriodAmount = Utils.findRequiredViewAsType(source, R.id.tv_period_amount, "field 'tvPeriodAmount'", TextView.class);
    target.tvPeriodState = Utils.findRequiredViewAsType(source, R.id.tv_period_state, "field 'tvPeriodState'", TextView.class);
  }

  @Override
  public void unbind() {
    FeidaiHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind trips the null check and
    // throws.
    this.target = null;

    target.div = null;
    target.tvDate = null;
    target.tvIncome = null;
    target.tvIncome2 = null;
    target.tvResult = null;
    target.tvPeriodStage = null;
    target.tvPeriodDate = null;
    target.tvPeriodAmount = null;
    target.tvPeriodState = null;
  }
}
