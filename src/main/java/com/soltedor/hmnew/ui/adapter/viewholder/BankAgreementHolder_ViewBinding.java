/*
 * Connects the bank agreement holder's name view by id and releases that reference on unbind.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class BankAgreementHolder_ViewBinding implements Unbinder {
  private BankAgreementHolder target;

  public BankAgreementHolder_ViewBinding(BankAgreementHolder target, View source) {
    this.target = target;

    // Throws if the source has no tv_name view or that view is not a TextView, and the quoted
    // field name goes into the error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    BankAgreementHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the target is cleared here, a second unbind finds it null and throws.
    this.target = null;

    target.tvName = null;
  }
}
