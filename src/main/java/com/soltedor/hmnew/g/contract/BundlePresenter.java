/*
 * Presenter contract that drives a ListView2 and can restore its state from an Android Bundle.
 */
package com.soltedor.hmnew.g.contract;

import android.os.Bundle;

public interface BundlePresenter extends Presenter<ListView2> {

    void restoreState(Bundle pBundle);
}
