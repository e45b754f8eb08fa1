/*
 * View contract paired with BindPresenter, adding one callback, onBindDone, to View2.
 */
package com.soltedor.hmnew.g.contract;

public interface BindView2 extends View2<BindPresenter> {

    void onBindDone();
}
