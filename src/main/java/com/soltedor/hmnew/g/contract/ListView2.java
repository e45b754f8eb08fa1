/*
 * List view contract for BundlePresenter; items arrive as a raw List with hasMore and isFirst
 * flags.
 */
package com.soltedor.hmnew.g.contract;

import java.util.List;

public interface ListView2 extends View2<BundlePresenter> {

    void showItems(List items, boolean hasMore, boolean isFirst);

    void showTotalPages(int layer);
}
