package com.soltedor.hmnew.g.contract;

import com.soltedor.hmnew.model.DeductRecord;

/**
 * Presenter for DeductView. It loads a balance and submits a deduct record.
 */
public interface DeductPresenter extends Presenter<DeductView> {

    void loadBalance(double singleMaxLimit);

    /**
     * Tax is a double, so any arithmetic on it carries floating point rounding.
     */
    void submitDeduct(DeductRecord r, double tax);
}
