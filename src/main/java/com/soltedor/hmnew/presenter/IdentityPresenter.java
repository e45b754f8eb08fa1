/*
 * Checks an identity form map (name, ID card number, mobile, bank card, type) and posts it as a
 * JSON body to the sign-application endpoint only when every check passes. submitForm is the entry
 * point. It returns early with one message on the first failed check, otherwise it calls doSubmit.
 * doSubmit turns loading on, runs the request on the io scheduler and handles the response on the
 * Android main thread. The response leads to onFormDone, to showFieldError for error codes 2 and
 * 3, or to showError, and a thrown error goes through onSubmitError.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.FormPresenter;
import com.soltedor.hmnew.g.contract.FormView;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.RequestBodies;
import com.soltedor.hmnew.util.Validator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 填写表单
 */
public class IdentityPresenter extends BasePresenter<FormView> implements FormPresenter {

    /**
     * The view is attached here, but no request starts until submitForm is called.
     */
    public IdentityPresenter(FormView view) {
        attachView(view);
    }

    /**
     * Loading is cleared before the mapped message is shown, so a failed request does not leave
     * the spinner running.
     */
    private void onSubmitError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    /**
     * Expects a map that has already passed the checks in submitForm, because the map is sent
     * as-is.
     */
    private void doSubmit(HashMap<String, String> infoMap) {
        view.setLoading(true);
        addDisposable(ServiceLocator.getMainApi().mcApplySign(RequestBodies.buildJsonBody(infoMap))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        // The base consumer handles the response first. Under RxJava's lambda
                        // observer, anything thrown in this method is passed to the error
                        // consumer, onSubmitError.
                        super.accept(res);
                        int errorCode = res.getErrorCode();
                        if (res.isOk()) {
                            view.onFormDone();
                        } else {
                            // Codes 2 and 3 are passed as the raw code, so the view decides which
                            // field to flag. Any other failure shows the server's own message.
                            if (errorCode == 3 || errorCode == 2) {
                                view.showFieldError(errorCode);
                            } else {
                                view.showError(res.getErrorMsg());
                            }
                        }
                        // Runs after both the success branch and the failure branch, so loading
                        // ends whatever the result code.
                        view.setLoading(false);
                    }
                }, e -> onSubmitError(e)));
    }

    @Override
    public void submitForm(HashMap<String, String> infoMap) {
        // 校验填入的字段
        String errorMsg = null;
        // An empty map is rejected before any field lookup, so no field check runs on it.
        if (Validator.isEmpty(infoMap)) {
            view.showError("请先填写信息");
            return;
        }

        String name = infoMap.get("name");
        String idCard = infoMap.get("idCard");
        String mobile = infoMap.get("mobile");
        String bankcard = infoMap.get("bankcard");
        // type only chooses which card rule applies below.
        int type = CommonUtils.parseIntSafe(infoMap.get("type"));

        // The checks run in order and stop at the first failure, so only one message is shown. For
        // example, a valid name with a bad ID card and a bad mobile yields only the ID-card
        // message.
        if (!Validator.isChineseName(name)) {
            errorMsg = "请输入正确中文姓名";
        } else if (!Validator.isIdCardFormat(idCard)) {
            errorMsg = "请输入正确身份证号码";
        } else if (!Validator.isPhoneNumber(mobile)) {
            errorMsg = "请输入正确手机号码";
        } else if ((type != 9 && type != 10) && !Validator.isEmpty(bankcard) && !Validator.isBankCard(bankcard)) {
            errorMsg = "请输入正确银行卡号";
        } else if ((type == 9 || type == 10) && !Validator.isBankCardLoose(bankcard)) {
            errorMsg = "请输入正确信用卡号";
        }

        // errorMsg is still null when all checks pass, so doSubmit runs only in that case.
        if (!Validator.isEmpty(errorMsg)) {
            view.showError(errorMsg);
            return;
        }

        doSubmit(infoMap);
    }
}
