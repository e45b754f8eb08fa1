/*
 * Submits a verification form to the finance API's querySubCreditReport call on an IO thread and
 * maps the reply onto VerifyContractView on the main thread. In a successful reply, a data status
 * of 0, 1 or 3 reports a pass, and 4 reports its wait status as finished. A failed reply with
 * error code 4, 5 or 6 becomes a fixed status string; any other code becomes an error message.
 * Loading is switched on before the request and off after each handled reply or error.
 */
package com.soltedor.hmnew.presenter;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.VerifyContractPresenter;
import com.soltedor.hmnew.g.contract.VerifyContractView;
import com.soltedor.hmnew.model.MCResponse;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.util.RequestBodies;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyPresenter2 extends BasePresenter<VerifyContractView> implements VerifyContractPresenter {

    /**
     * Attaches the view at construction, so view is set before submitVerify can be called.
     */
    public VerifyPresenter2(VerifyContractView view) {
        attachView(view);
    }

    /**
     * Shared error path: it shows the mapped message and clears the loading state that
     * submitVerify set.
     */
    private void handleError(Throwable t) {
        view.showError(ErrorMapper.toMessage(t));
        view.setLoading(false);
    }

    @Override
    public void submitVerify(HashMap<String, String> params) {
        view.setLoading(true);
        // The request is sent as a form body built from params, and the subscription is handed to
        // addDisposable so the base presenter holds it.
        addDisposable(ServiceLocator.getFinanceApi().querySubCreditReport(RequestBodies.buildFormBody(params))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        // ErrorCodeConsumer's own handling runs first. If it throws, the branches
                        // below are skipped, and RxJava passes the exception to the error
                        // callback, so handleError still clears loading.
                        super.accept(res);
                        if (res.isOk()) {
                            // The result arrives as a raw Map, so it is wrapped in a JSONObject to
                            // read its data entry, which fastjson then re-parses into MCResponse;
                            // a missing data key throws JSONException and ends in handleError.
                            JSONObject jsonObject = new JSONObject((Map) res.getResult());
                            MCResponse data = JSON.parseObject(jsonObject.get("data").toString(), MCResponse.class);
                            // Statuses 0, 1 and 3 all count as passed, and 4 shows the wait status
                            // as finished. For example, status "4" calls
                            // showStatus(data.getWait_status(), true). Any other status changes
                            // nothing except clearing loading.
                            if ("0".equals(data.getStatus()) || "1".equals(data.getStatus()) || "3".equals(data.getStatus())) {
                                view.onVerifyPassed();
                            } else if ("4".equals(data.getStatus())) {
                                view.showStatus(data.getWait_status(), true);
                            }
                        } else {
                            // Error codes 4, 5 and 6 map to the status strings isp, captcha and
                            // qrcode, each marked finished; for example, code 5 calls
                            // showStatus("captcha", true). Any other code shows the server's error
                            // message.
                            switch (res.getErrorCode()) {
                                case 4:
                                    view.showStatus("isp", true);
                                    break;
                                case 5:
                                    view.showStatus("captcha", true);
                                    break;
                                case 6:
                                    view.showStatus("qrcode", true);
                                    break;
                                default:
                                    view.showError(res.getErrorMsg());
                                    break;
                            }
                        }
                        // Reached on every branch that returns normally, including statuses that
                        // match no case.
                        view.setLoading(false);
                    }
                }, t -> handleError(t)));
    }
}
