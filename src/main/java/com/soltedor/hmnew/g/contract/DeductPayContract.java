package com.soltedor.hmnew.g.contract;

import java.util.HashMap;

/**
 * 计划还款确认 (DeductPayActivity): the presenter submits the SMS code that confirms the planned
 * deduction; the view hears of the request's progress and of the paid deduction.
 */
public interface DeductPayContract {

    /**
     * Its request state is showProgress (this older view has no setLoading).
     */
    interface View2 {

        void setPresenter(Presenter presenter);

        void showProgress(boolean isShow);

        void showError(String error);

        void onPaySuccess();
    }

    interface Presenter extends com.soltedor.hmnew.g.contract.Presenter<View2> {

        void submitPay(HashMap<String, String> extras);
    }
}
