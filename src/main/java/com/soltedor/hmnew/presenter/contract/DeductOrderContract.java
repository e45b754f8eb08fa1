/*
 * Pairs the deduct-order detail view, which shows loading, messages, alerts and a fetched
 * DeductOrder, with a presenter that adds nothing to the generic Presenter interface.
 */
package com.soltedor.hmnew.presenter.contract;

import com.soltedor.hmnew.model.DeductOrder;

/**
 * 代扣订单详情（OrderDetailView）与其 Presenter 的约定
 */
public interface DeductOrderContract {

    interface View {

        void setPresenter(Presenter presenter);

        void setLoading(boolean isLoading);

        void showMessage(String msg);

        void showAlert(String msg);

        /** 订单取到后交给视图显示 */
        void showOrder(DeductOrder deductOrder);
    }

    interface Presenter extends com.soltedor.hmnew.g.contract.Presenter<View> {
    }
}
