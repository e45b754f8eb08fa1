/*
 * Presenter contract for PeriodView that can restore its state from an Android Bundle.
 */
package com.soltedor.hmnew.g.contract;

import android.os.Bundle;

public interface PeriodPresenter extends Presenter<PeriodView> {

    void restoreState(Bundle b);
}
