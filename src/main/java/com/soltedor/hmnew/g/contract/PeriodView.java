/*
 * View contract for PeriodPresenter that shows an index and receives either DeductPeriod lists or
 * Page2-wrapped ProductApply lists, each tagged with an index.
 */
package com.soltedor.hmnew.g.contract;

import com.soltedor.hmnew.model.DeductPeriod;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.model.ProductApply;

import java.util.List;

public interface PeriodView extends View2<PeriodPresenter> {

    void showIndex(int n);

    void showPeriods(List<DeductPeriod> pResult, int pIndex);

    void showProducts(Page2<List<ProductApply>> pResult, int pIndex);
}
