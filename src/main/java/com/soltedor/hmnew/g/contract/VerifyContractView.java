/*
 * View contract that is shown a status string with a finished flag and is told when verification
 * passes.
 */
package com.soltedor.hmnew.g.contract;

public interface VerifyContractView extends View2<VerifyContractPresenter> {

    void showStatus(String status, boolean finished);

    void onVerifyPassed();
}
