/*
 * Presenter contract for SwitchView that selects a tab and turns a switch on or off.
 */
package com.soltedor.hmnew.g.contract;

public interface SwitchPresenter extends Presenter<SwitchView> {

    void selectTab(int pTab);

    void setSwitch(boolean pOn);
}
