/*
 * View contract that receives a total page count and each Page2 of BankAgreement items, tagged
 * with the page number it belongs to.
 */
package com.soltedor.hmnew.g.contract;

import com.soltedor.hmnew.model.BankAgreement;
import com.soltedor.hmnew.model.Page2;

import java.util.List;

public interface BankAgreementView extends View2<BankAgreementPresenter> {

    void showTotal(int totalPages);

    void showAgreements(Page2<List<BankAgreement>> result, int page);
}
