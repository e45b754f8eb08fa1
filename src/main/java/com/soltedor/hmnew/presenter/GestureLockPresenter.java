/*
 * Only attaches the gesture-lock view in its constructor; it defines no methods, so all presenter
 * behaviour comes from BasePresenter.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.presenter.contract.GestureLockContract;

/**
 * 手势锁屏P：图案的设置与校验由 GestureLockHelper 完成，这里只持有视图
 */
public class GestureLockPresenter extends BasePresenter<GestureLockContract.View2> implements GestureLockContract.Presenter {

    public GestureLockPresenter(GestureLockContract.View2 view) {
        attachView(view);
    }
}
