/*
 * Presenter contract for ApplyView, taking one idcard string to apply with.
 */
package com.soltedor.hmnew.g.contract;

public interface ApplyPresenter extends Presenter<ApplyView> {

    void apply(String idcard);
}
