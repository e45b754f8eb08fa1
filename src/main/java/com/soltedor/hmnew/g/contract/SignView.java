/*
 * View contract for SignPresenter that shows a hint, detail text and a count.
 */
package com.soltedor.hmnew.g.contract;

public interface SignView extends View2<SignPresenter> {

    void showHint(String hint);

    void showDetail(String detail);

    void showCount(int count);
}
