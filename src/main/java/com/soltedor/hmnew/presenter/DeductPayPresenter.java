/*
 * Sends a planned-repayment confirmation and reports the outcome on the main thread. submitPay
 * signs the view's extras with RequestBodies.buildSignedBody and posts them through the finance
 * API's deduct call. The view's progress goes on before the request, and the response consumer and
 * onPayError each turn it off before showing success or an error.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.DeductPayContract;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.util.RequestBodies;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 计划还款确认: sends the confirmation (the view's extras, signed) to the deduct endpoint. Progress
 * is shown for the request and cleared on both the response and the error path.
 */
public class DeductPayPresenter extends BasePresenter<DeductPayContract.View2> implements DeductPayContract.Presenter {

    public DeductPayPresenter(DeductPayContract.View2 view) {
        attachView(view);
    }

    @Override
    public void submitPay(HashMap<String, String> extras) {
        view.showProgress(true);
        // The request runs on an io thread and the result is observed on the Android main thread,
        // so the view calls below happen on the UI thread. The subscription is registered through
        // addDisposable.
        addDisposable(ServiceLocator.getFinanceApi().deduct(RequestBodies.buildSignedBody(extras))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        // The base ErrorCodeConsumer handles the Res first; only after it returns
                        // is progress cleared and the outcome chosen.
                        super.accept(res);
                        view.showProgress(false);
                        // A non-ok Res shows the server's own error text; transport failures go to
                        // onPayError instead.
                        if (res.isOk()) {
                            view.onPaySuccess();
                        } else {
                            view.showError(res.getErrorMsg());
                        }
                    }
                }, e -> onPayError(e)));
    }

    private void onPayError(Throwable e) {
        view.showProgress(false);
        view.showError(ErrorMapper.toMessage(e));
    }
}
