/*
 * Presenter contract for LaunchView with two actions, checkUpdate and skipLaunch.
 */
package com.soltedor.hmnew.g.contract;

public interface LaunchPresenter extends Presenter<LaunchView> {

    void checkUpdate();

    void skipLaunch();
}
