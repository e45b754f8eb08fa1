package com.soltedor.hmnew.g.contract;

import com.soltedor.hmnew.model.DeductRecord;

/**
 * Presenter for DeductView. It applies for a withdrawal and submits a deduct record.
 */
public interface DeductPresenter extends Presenter<DeductView> {

    void applyCash(double amount);

    /**
     * The amount is a double, so any arithmetic on it carries floating point rounding. The SMS
     * code is that of a record that needs one, else null.
     */
    void submitDeduct(DeductRecord record, double amount, String smsCode);
}
