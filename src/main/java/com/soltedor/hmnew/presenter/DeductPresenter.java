/*
 * Drives the cash-out and deduct actions. Each action turns loading on, builds a string map into a
 * request body and calls the finance API on the IO scheduler, then observes the reply on the main
 * thread. A reply that passes the base consumer turns loading off and leads the view to success or
 * error. A thrown error goes to a private handler that turns loading off and shows a mapped
 * message. Every subscription goes through addDisposable, which ties it to the presenter that
 * attached the view in the constructor.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.event.UnreadOrderEvent;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.DeductView;
import com.soltedor.hmnew.model.DeductRecord;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.util.RequestBodies;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class DeductPresenter extends BasePresenter<DeductView>
    implements com.soltedor.hmnew.g.contract.DeductPresenter {

    public DeductPresenter(DeductView view) {
        attachView(view);
    }

    @Override
    public void applyCash(double amount) {
        view.setLoading(true);
        Map<String, String> map = new HashMap<>();
        // The amount is sent as Java double text, so 100 becomes "100.0" and 0.1 stays "0.1".
        map.put("money", "" + amount);
        addDisposable(
            ServiceLocator.getFinanceApi().applyCash(RequestBodies.buildJsonBody(map))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> result)
                        throws ServerException, JSONException {
                        // The base check runs first. If it throws, RxJava skips the rest of this
                        // callback and passes the exception to the error lambda, so
                        // onRechargeError turns loading off instead.
                        super.accept(result);
                        view.setLoading(false);
                        if (result.isOk()) {
                            // An OK apply leads to showRetry rather than a success message. A
                            // non-OK reply shows the server text and clears the input.
                            view.showRetry();
                        } else {
                            view.showError(result.getErrorMsg());
                            view.clearInput();
                        }
                    }
                }, e -> onRechargeError(e))
        );
    }

    /**
     * Handles errors thrown by the applyCash stream. It matches the non-OK branch above but leaves
     * the input as typed.
     */
    private void onRechargeError(Throwable error) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(error));
    }

    @Override
    public void submitDeduct(DeductRecord r, double amount, String smsCode) {
        // The order id, code, product type and trade type come from the record. The amount and
        // the SMS code come from the caller, and the body is built with buildSignedBody.
        Map<String, String> map = new HashMap<>();
        map.put("deductOrderId", r.getDeductOrderId());
        map.put("deductOrderCode", r.getDeductOrderCode());
        map.put("deductAmount", "" + amount);
        map.put("routeProductType", "" + r.getRouteProductType());
        map.put("tradeType", "" + r.getTradeType());
        map.put("smsCode", smsCode);
        view.setLoading(true);
        addDisposable(
            ServiceLocator.getFinanceApi()
                .deduct(RequestBodies.buildSignedBody(map))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> result)
                        throws ServerException, JSONException {
                        super.accept(result);
                        view.setLoading(false);
                        // The unread-order event is posted after every reply that passes the base
                        // check, whether OK or not. It is not posted when the stream errors and
                        // onDeductError runs instead.
                        RxBusHelper.post(new UnreadOrderEvent());
                        if (result.isOk()) {
                            view.showSuccess();
                        } else {
                            view.showError(result.getErrorMsg());
                            view.clearInput();
                        }
                    }
                }, e -> onDeductError(e))
        );
    }

    /**
     * Error handler for submitDeduct. Like onRechargeError, it turns loading off and shows the
     * mapped message without clearing the input.
     */
    private void onDeductError(Throwable error) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(error));
    }

}
