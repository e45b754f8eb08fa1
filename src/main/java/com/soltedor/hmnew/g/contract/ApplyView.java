/*
 * View contract paired with ApplyPresenter, adding one callback, onApplyDone, to View2.
 */
package com.soltedor.hmnew.g.contract;

public interface ApplyView extends View2<ApplyPresenter> {

    void onApplyDone();
}
