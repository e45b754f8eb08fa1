/*
 * Pairs the gesture-lock view's toast and progress calls with a presenter that adds nothing to the
 * generic Presenter interface.
 */
package com.soltedor.hmnew.presenter.contract;

/**
 * 手势锁屏：视图与 Presenter 的约定
 */
public interface GestureLockContract {

    interface View2 {

        void setPresenter(Presenter presenter);

        void showToast(String message);

        void showProgress(boolean isShow);
    }

    interface Presenter extends com.soltedor.hmnew.g.contract.Presenter<View2> {
    }
}
