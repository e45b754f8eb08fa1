/*
 * Attaches the given EmptyView and adds no behaviour beyond what BasePresenter provides.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.g.contract.EmptyView;

public class EmptyPresenter extends BasePresenter<EmptyView> implements com.soltedor.hmnew.g.contract.EmptyPresenter{

    public EmptyPresenter(EmptyView view) {
        attachView(view);
    }
}
