/*
 * Requests payment data for a chosen pay type and hands the returned payment-request string to the
 * view. setPageRange picks one of two recharge endpoints. mochaType 100 sends the stored
 * "mochaEnterData" map as JSON, and any other mochaType sends payType and mcType as a form. Both
 * paths handle the response the same way. payType 1 goes to showHint and 2 to showDetail. Error
 * codes 2 and 3 go to showCount, and other failures go to showError.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.SignPresenter;
import com.soltedor.hmnew.g.contract.SignView;
import com.soltedor.hmnew.model.MochaPayInfo;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.RequestBodies;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 支付
 */
public class PayPresenter extends BasePresenter<SignView> implements SignPresenter {

    public PayPresenter(SignView view) {
        attachView(view);
    }

    private void onMochaPayError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    private void onPayError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    @Override
    public void setPageRange(int payType, int mochaType) {
        // Set before the branch, so both endpoints show loading. Each path clears it in its
        // response handler or its error handler.
        view.setLoading(true);

        if (mochaType == 100) {
            // payType is added to the stored map as an int, so it goes out as a JSON number. The
            // form branch below sends it as a string instead.
            HashMap params = SPUtil.getObject("mochaEnterData", HashMap.class);
            params.put("payType", payType);

            addDisposable(ServiceLocator.getMainApi().companyVisitorsRecharge(RequestBodies.buildJsonBody(params))
                    .compose(RxHelper.checkNotNullTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorCodeConsumer<MochaPayInfo>() {
                        @Override
                        public void accept(Res<MochaPayInfo> res) throws ServerException, JSONException {
                            super.accept(res);
                            int errorCode = res.getErrorCode();
                            if (res.isOk()) {
                                MochaPayInfo resBean = res.getResult();
                                String result = resBean.getPaymentRequests();
                                // Logs the raw payment-request string before handing it to the
                                // view.
                                DebugLog.debug(result);
                                // A payType other than 1 or 2 shows nothing, although loading is
                                // still cleared below.
                                if (payType == 1) {
                                    view.showHint(result);
                                } else if (payType == 2) {
                                    view.showDetail(result);
                                }
                            } else {
                                // Codes 2 and 3 are passed to showCount as the raw code. Other
                                // failures show the server message.
                                if (errorCode == 3 || errorCode == 2) {
                                    view.showCount(errorCode);
                                } else {
                                    view.showError(res.getErrorMsg());
                                }
                            }
                            view.setLoading(false);
                        }
                    }, e -> onMochaPayError(e)));
        } else {
            // Both values are sent as strings in a form body, not as JSON.
            HashMap<String, String> params = new HashMap<>();
            params.put("payType", String.valueOf(payType));
            params.put("mcType", String.valueOf(mochaType));

            addDisposable(ServiceLocator.getMainApi().visitorsRecharge(RequestBodies.buildFormBody(params))
                    .compose(RxHelper.checkNotNullTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorCodeConsumer<MochaPayInfo>() {
                        @Override
                        public void accept(Res<MochaPayInfo> res) throws ServerException, JSONException {
                            super.accept(res);
                            int errorCode = res.getErrorCode();

                            if (res.isOk()) {
                                MochaPayInfo resBean = res.getResult();
                                String result = resBean.getPaymentRequests();
                                DebugLog.debug(result);
                                if (payType == 1) {
                                    view.showHint(result);
                                } else if (payType == 2) {
                                    view.showDetail(result);
                                }
                            } else {
                                if (errorCode == 3 || errorCode == 2) {
                                    view.showCount(errorCode);
                                } else {
                                    view.showError(res.getErrorMsg());
                                }
                            }
                            view.setLoading(false);
                        }
                    }, e -> onPayError(e)));
        }
    }
}
