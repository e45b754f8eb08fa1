/*
 * Presenter contract for FaqView that loads FAQ entries for a keyword string.
 */
package com.soltedor.hmnew.g.contract;

public interface FaqPresenter extends Presenter<FaqView> {

    void loadFaq(String keyword);
}
