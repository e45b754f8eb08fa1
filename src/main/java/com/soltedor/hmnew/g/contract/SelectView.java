/*
 * View contract that shows which int item is selected.
 */
package com.soltedor.hmnew.g.contract;

public interface SelectView extends View2<SelectPresenter> {

    void showSelected(int pItem);
}
