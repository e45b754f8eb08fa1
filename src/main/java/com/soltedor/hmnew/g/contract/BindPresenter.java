package com.soltedor.hmnew.g.contract;

/**
 * Presenter for BindView2. An account is bound by name and mobile.
 */
public interface BindPresenter extends Presenter<BindView2> {

    void bindAccount(String name, String mobile);
}
