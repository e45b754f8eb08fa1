/*
 * Same shape as DialogContract for the dialog window. setPresenter takes the nested
 * DialogWindowPresenter interface, which the presenter class of that name implements.
 */
package com.soltedor.hmnew.presenter.contract;

/**
 * 带说明的双按钮弹窗主体（DialogWindowView）与其 Presenter 的约定
 */
public interface DialogWindowContract {

    interface DialogWindowContractView {

        void setPresenter(DialogWindowPresenter presenter);

        void showToast(String msg);

        void setLoading(boolean loading);
    }

    interface DialogWindowPresenter extends com.soltedor.hmnew.g.contract.Presenter<DialogWindowContractView> {
    }
}
