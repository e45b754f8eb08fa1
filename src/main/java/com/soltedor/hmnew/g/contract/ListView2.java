package com.soltedor.hmnew.g.contract;

import java.util.List;

public interface ListView2 extends View2<BundlePresenter> {

    /**
     * Raw List type, so the compiler does not check element types here.
     */
    void showItems(List pItems, boolean pCheckLogin, boolean pHasMorePage);

    void showTotalPages(int pTotalPage);
}
