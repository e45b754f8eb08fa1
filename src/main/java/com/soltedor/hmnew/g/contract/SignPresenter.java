/*
 * Presenter contract for SignView that sets a start page and an end page.
 */
package com.soltedor.hmnew.g.contract;

public interface SignPresenter extends Presenter<SignView> {

    void setPageRange(int startPage, int endPage);
}
