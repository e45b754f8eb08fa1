/*
 * Presenter contract for MsgView that loads a given page, refreshes or loads more.
 */
package com.soltedor.hmnew.g.contract;

public interface MsgPresenter extends Presenter<MsgView> {

    void loadPage(int pPage);

    void refresh();

    void loadMore();
}
