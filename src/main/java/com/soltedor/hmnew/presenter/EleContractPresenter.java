/*
 * Submits the 居间 contract form and opens the returned sign page. submitContract wraps the view's
 * extras in an unsigned JSON body with RequestBodies.buildJsonBody and calls the main API's
 * applyJujianSign on an io thread. It handles the answer on the main thread. Progress goes on
 * before the call and off again in both the response consumer and onSubmitError.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.EleContractContract;
import com.soltedor.hmnew.model.JujianSignResult;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.util.RequestBodies;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 居间合同: sends the form to the 居间 sign endpoint; the created contract's sign page is opened.
 * Progress is shown for the request and cleared on both the response and the error path.
 */
public class EleContractPresenter extends BasePresenter<EleContractContract.View2> implements EleContractContract.Presenter {

    public EleContractPresenter(EleContractContract.View2 view) {
        attachView(view);
    }

    @Override
    public void submitContract(HashMap<String, String> extras) {
        view.showProgress(true);
        addDisposable(ServiceLocator.getMainApi().applyJujianSign(RequestBodies.buildJsonBody(extras))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<JujianSignResult>() {
                    @Override
                    public void accept(Res<JujianSignResult> res) throws ServerException, JSONException {
                        // The base consumer sees the Res before any view update is made.
                        super.accept(res);
                        view.showProgress(false);
                        // Success needs both an ok status and a non-null result, because the sign
                        // URL is read from the result. An ok Res without a result falls to
                        // showError with whatever error text it carries.
                        if (res.isOk() && res.getResult() != null) {
                            view.openContractPage(res.getResult().getSignUrl());
                        } else {
                            view.showError(res.getErrorMsg());
                        }
                    }
                }, e -> onSubmitError(e)));
    }

    /**
     * Request failures become user text through ErrorMapper after progress is cleared.
     */
    private void onSubmitError(Throwable e) {
        view.showProgress(false);
        view.showError(ErrorMapper.toMessage(e));
    }
}
