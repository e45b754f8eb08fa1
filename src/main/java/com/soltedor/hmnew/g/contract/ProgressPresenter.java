/*
 * Presenter contract for ProgressView that starts and stops a countdown.
 */
package com.soltedor.hmnew.g.contract;

public interface ProgressPresenter extends Presenter<ProgressView> {

    void startCountdown();

    void stopCountdown();
}
