/*
 * Pairs a two-button dialog view that offers toasts and a loading state with a presenter that adds
 * nothing to the generic Presenter interface.
 */
package com.soltedor.hmnew.presenter.contract;

/**
 * 双按钮弹窗主体（DialogView）与其 Presenter 的约定
 */
public interface DialogContract {

    interface DialogContractView {

        void setPresenter(DialogPresenter presenter);

        void showToast(String msg);

        void setLoading(boolean loading);
    }

    interface DialogPresenter extends com.soltedor.hmnew.g.contract.Presenter<DialogContractView> {
    }
}
