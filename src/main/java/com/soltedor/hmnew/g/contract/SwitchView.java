/*
 * View contract that shows a tab, text, a count, per-tab titles and the switch state.
 */
package com.soltedor.hmnew.g.contract;

public interface SwitchView extends View2<SwitchPresenter> {

    void showTab(int pTab);

    void showText(String pText);

    void showCount(int pCount);

    void showTabTitle(int pTab, String pTitle);

    void showSwitchState(boolean pOn);
}
