package com.soltedor.hmnew.g.contract;

import java.util.HashMap;

/**
 * 居间合同 (EleContractActivity): the presenter submits the form; the view hears of the request's
 * progress and opens the contract page of the created contract.
 */
public interface EleContractContract {

    /**
     * Its request state is showProgress (this older view has no setLoading).
     */
    interface View2 {

        void setPresenter(Presenter presenter);

        void showProgress(boolean isShow);

        void showError(String error);

        void openContractPage(String viewUrl);
    }

    interface Presenter extends com.soltedor.hmnew.g.contract.Presenter<View2> {

        void submitContract(HashMap<String, String> extras);
    }
}
