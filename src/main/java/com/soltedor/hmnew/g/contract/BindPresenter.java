package com.soltedor.hmnew.g.contract;

/**
 * Presenter for BindView2. An account is bound by phone and password.
 */
public interface BindPresenter extends Presenter<BindView2> {

    void bindAccount(String phone, String password);
}
