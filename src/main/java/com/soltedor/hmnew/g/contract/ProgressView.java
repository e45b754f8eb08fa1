/*
 * View contract that is told of each countdown tick and of the countdown's end.
 */
package com.soltedor.hmnew.g.contract;

public interface ProgressView extends View2<ProgressPresenter> {

    void onCountdownTick();

    void onCountdownEnd();
}
