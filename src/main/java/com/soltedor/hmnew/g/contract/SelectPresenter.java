/*
 * Presenter contract for SelectView that selects an item by int.
 */
package com.soltedor.hmnew.g.contract;

public interface SelectPresenter extends Presenter<SelectView> {

    void selectItem(int pItem);
}
