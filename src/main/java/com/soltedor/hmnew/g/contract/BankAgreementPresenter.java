/*
 * Presenter contract for BankAgreementView that loads agreements one page number at a time.
 */
package com.soltedor.hmnew.g.contract;

public interface BankAgreementPresenter extends Presenter<BankAgreementView> {

    void loadPage(int page);
}
