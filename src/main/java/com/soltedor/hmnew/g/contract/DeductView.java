/*
 * View contract paired with DeductPresenter, adding callbacks to clear input, show success or
 * offer a retry.
 */
package com.soltedor.hmnew.g.contract;

public interface DeductView extends View2<DeductPresenter> {

    void clearInput();

    void showSuccess();

    void showRetry();
}
