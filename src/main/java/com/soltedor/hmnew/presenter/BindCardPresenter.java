/*
 * Drives the bank card binding and deduction signing screen. On construction it subscribes to
 * upload events and starts four independent loads: banks, deduct list, e-sign switch status and
 * contract type. Signing runs as a chain. saveSign looks up the bank for the card number, and
 * onBankCheckResult compares bank codes. A match, or a failed lookup, calls confirmCardMismatch,
 * which saves the sign order and, if that is ok, submits the agreement through retryMatch(0).
 * Separately, submitCode resolves a typed card number against bankList, and onSignResult sends an
 * uploaded image for OCR with an MD5 signature. All answers are observed on the main thread.
 */
package com.soltedor.hmnew.presenter;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.event.BankList;
import com.soltedor.hmnew.agent.event.UploadImageEvent;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.DeductSignPresenter;
import com.soltedor.hmnew.g.contract.DeductSignView2;
import com.soltedor.hmnew.g.contract.MarkerContract;
import com.soltedor.hmnew.model.Bank;
import com.soltedor.hmnew.model.BankInfo;
import com.soltedor.hmnew.model.DeductSignResult;
import com.soltedor.hmnew.model.DeductSignResult2;
import com.soltedor.hmnew.model.JJData;
import com.soltedor.hmnew.model.OcrResult;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.util.Md5Util;
import com.soltedor.hmnew.util.RequestBodies;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the bind-card and deduction signing flow. The params field is set only by
 * saveSign, and confirmCardMismatch and retryMatch both read it, so saveSign has to run before either of
 * them.
 */
public class BindCardPresenter extends UploadBasePresenter<DeductSignView2> implements DeductSignPresenter {
    /**
     * Holds the caller's map itself, not a copy. The "errorCode" that retryMatch puts into it is
     * therefore visible to the caller and stays in the map for later calls.
     */
    HashMap<String, Object> params = null;

    /**
     * Route values from the constructor. They are sent with the bank list and bank extra-info
     * requests and handed to the view.
     */
    int type, subType;

    /**
     * Starts empty and is replaced only when loadBanks gets an ok answer. Until then
     * onBankInfoResult finds no bank. The contains check relies on Bank's equals.
     */
    List<Bank> bankList = new ArrayList<>();
    /**
     * The view is attached before anything else because every load and upload handler calls it.
     * The four loads finish in any order. Only loadContractType switches loading on, so the first
     * answer from it clears the indicator even if the others are still pending.
     */
    public BindCardPresenter(final MarkerContract app, DeductSignView2 view, int type, int subType) {

        this.attachView(view);
        this.subscribeUploadEvents();
        this.type = type;
        this.subType = subType;
        view.setRouteInfo(type, subType);
        view.lockCustomerInfo();
        loadBanks();
        loadDeductList();
        loadSignStatus();
        loadContractType();
    }

    private void onSignTypeError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    /**
     * code is 1 for an ID card and 2 for a bank card, as chosen in onSignResult. Nothing is done
     * once view is null. A non-ok answer shows the server message and then calls showProgress with
     * the same code.
     */
    private void onOcrResult(int code, Res2 res) {
        DebugLog.debug(res.getData());
        if(view==null) return;
        if (res.isOk()) {
            view.showOcr(code, (OcrResult) res.getData());
        } else {
            view.showError(res.getCode_msg());
            view.showProgress(code);

        }


    }

    /**
     * Failures only call showProgress for that code; no message is shown.
     */
    private void onOcrError(int code, Throwable e) {
        view.showProgress(code);
    }

    private void onDeductError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    /**
     * Handles the answer to saveSignConfirmed. On success the data is cast to DeductSignResult2
     * and its sign order id is shown as a message.
     */
    private void onSignOrderResult(Res2 res) {
        view.setLoading(false);
        if (res.isOk()) {
            DeductSignResult2 result = (DeductSignResult2) res.getData();
            view.showMessage(result.getSign_order_id());
        } else {
            view.showError(res.getCode_msg());
        }
    }

    private void onSignOrderError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    /**
     * Only a non-ok answer or a failure reaches the user, as a toast. An ok answer changes
     * nothing.
     */
    private void loadSignStatus(){
        addDisposable(ServiceLocator.getPayrouteApi().switchEsign()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onSignStatusResult(res), e -> onSignStatusError(e)));
    }


    private void loadBanks() {
        addDisposable(ServiceLocator.getHomeApi().getBanksOnSign(type, subType)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<List<Bank>>() {
                    @Override
                    public void accept(Res<List<Bank>> res) throws ServerException, JSONException {
                        super.accept(res);
                        if (res.isOk()) {
                            // Replace the sticky bank list with the new one
                            RxBusHelper.removeSticky(new BankList(null));
                            RxBusHelper.postSticky(new BankList(res.getResult()));
                            // Also kept here so that onBankInfoResult can check typed card numbers
                            // against the supported banks.
                            BindCardPresenter.this.bankList = res.getResult();

                        } else {
                            view.showError(res.getErrorMsg());
                        }
                    }
                }, e -> onBanksError(e)));
    }

    /**
     * A non-ok answer is ignored here. Only a stream failure shows an error, through
     * onDeductListError.
     */
    private void loadDeductList() {
        addDisposable(ServiceLocator.getHomeApi().selectJujianType2()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<List<JJData>>() {
                    @Override
                    public void accept(Res<List<JJData>> res) throws ServerException, JSONException {
                        super.accept(res);
                        if (res.isOk()) {
                            List<JJData> banks = res.getResult();
                            view.showJJList(banks);
                        }
                    }
                }, e -> onDeductListError(e)));
    }


    /**
     * Loading is cleared for every event, even null. No return follows the invalid branch, so the
     * progress checks still run afterwards. Progress 100 shows the uploaded image, and progress 1
     * to 99 (for example 45) updates the timer for that picture type. Zero or less does nothing
     * further.
     */
    private void onUploadEvent(UploadImageEvent event) {
        view.setLoading(false);
        if (event == null) return;
        if (event.isInvalid()) {
            view.showError("上传图片失败");
            view.showUploadResult(null, event.getPicType());
        }
        if (event.getProgress() == 100) {
            view.showUploadResult(event.getImage(), event.getPicType());
        } else if (event.getProgress() > 0) {
            view.showTimer(event.getProgress(), event.getPicType());
        }
    }

    private void onUploadError(Throwable e) {
        view.showError("上传图片失败");
        view.setLoading(false);

    }

    /**
     * Compares the bankCode in params with the code returned for the card number. A match goes on
     * to confirmCardMismatch; a mismatch shows showSignComplete. A non-ok response clears loading and shows the server message.
     * params must hold "bankCode", or equals throws.
     */
    private void onBankCheckResult(HashMap<String, Object> params, Res2 res) {
        view.setLoading(false);
        if (res.isOk()) {
            Bank bank = (Bank) res.getData();
            if (params.get("bankCode")
                    .equals(bank.getBankCode())) {
                //提交卡信息签名
                this.confirmCardMismatch();
            } else {
                view.showSignComplete();
            }
        } else {
            view.showError(res.getCode_msg());
        }
    }

    /**
     * A failed card lookup still continues to confirmCardMismatch, so signing goes ahead without the code
     * comparison.
     */
    private void onBankCheckError(Throwable e) {
        view.setLoading(false);
        this.confirmCardMismatch();
    }

    private void onSignStatusResult(Res2 res){
        if (!res.isOk()){
            view.showToast(res.getCode_msg());
        }
    }
    private void onSignStatusError(Throwable e) {
       view.showToast(ErrorMapper.toMessage(e));
    }


    private void onSubmitError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    /**
     * Handles the answer to submitCode. Non-ok answers and banks missing from bankList are
     * dropped. For a supported bank, the Bank is posted on the bus, and then the bank's extra info
     * for this route is requested.
     */
    private void onBankInfoResult(Res2 res2) {
        if (res2.isOk()) {
            Bank bank = (Bank)res2.getData();
            //查找绑卡状态
            if (bankList.contains(bank)) {
                RxBusHelper.post(bank);
                addDisposable(ServiceLocator.getHomeApi().getBankExSpId(bank.getBankId(),
                        type, subType)
                        .compose(RxHelper.checkNotNullTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorCodeConsumer<BankInfo>() {
                            @Override
                            public void accept(Res<BankInfo> res) throws ServerException, JSONException {
                                super.accept(res);
                                BankInfo bankInfo = res.getResult();
                                if (res.isOk()) {
                                    if (bankInfo != null) {
                                        // Posted only when the answer is ok and carries a
                                        // BankInfo. Failures of this inner request are dropped.
                                        RxBusHelper.post(bankInfo);
                                    }
                                }
                            }
                        }, e -> {
                        }));
            }
        }
    }

    private void onBanksError(Throwable e) {
        view.showError(ErrorMapper.toMessage(e));
    }

    private void onDeductListError(Throwable e) {
        view.showError(ErrorMapper.toMessage(e));
    }

    /**
     * 加载签约信息
     */
    @Override
    public void confirmCardMismatch() {
        // Loading stays on after an ok result because retryMatch(0) submits right away and clears
        // it later. Error code 1 opens the signing step instead of showing an error. The request
        // body is built from the params stored by saveSign.
        view.setLoading(true);
        addDisposable(ServiceLocator.getFinanceApi().saveSignOrder(
                RequestBodies.buildJsonBody(params))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        super.accept(res);
                        if (res.isOk()) {
                            // With errorCode 0 the agreement is submitted straight away. That call
                            // clears loading when its own answer arrives.
                            retryMatch(0);
                        } else if (res.getErrorCode() == 1) {
                            view.setLoading(false);
                            //后弹出签约
                            view.disableSign();
                        } else {
                            view.setLoading(false);
                            view.showError(res.getErrorMsg());
                        }
                    }
                }, e -> onSubmitError(e)));

    }

    /**
     * 上传签约图片 result展示
     */
    public void subscribeUploadEvents() {
        // Keeps an UploadImageEvent subscription on the main thread. Like the requests, it is
        // stored among the presenter's disposables.
        this.addDisposable(RxBusHelper.observeOnMain(UploadImageEvent.class)
                .subscribe(upload -> onUploadEvent(upload), e -> onUploadError(e)));
    }

    @Override
    public void submitCode(String code) {
        // Resolves the bank for a card number. The answer goes to onBankInfoResult, and failures
        // are dropped silently.
        addDisposable(ServiceLocator.getPayrouteApi().cardToBankName(code)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onBankInfoResult(res), e -> {
                }));
    }



    @Override
    public void onSignResult(int code, String url) {
        // Builds the OCR request body. Code 1 adds ID card front fields, code 2 adds the bank card
        // type, and any other code sends only image_url. For example, code 2 with url U gives
        // {image_url: U, ocr_type: BANK_CARD}.
        HashMap<String, Object> params = new HashMap<>();
        params.put("image_url", url);
        if (code == 1) {
            params.put("ocr_type", "ID_CARD");
            params.put("card_side", "FRONT");
        } else if (code == 2) {
            params.put("ocr_type", "BANK_CARD");
        }
        // The signature is the MD5 of the key-sorted parameters plus the secret key
        LinkedHashMap<String, Object> map = new LinkedHashMap<>(params);
        // The secret is put only into the copied map. The body built from params below therefore
        // carries no secret_key, only the signature derived from it.
        map.put("secret_key", "YOUR_SECRET_KEY");
        CommonUtils.sortMapByKey(map, (x, y) -> x.compareTo(y));
        String sign = Md5Util.md5(JSON.toJSONString(map));
        addDisposable(ServiceLocator.getPayrouteApi()
                .imgOcr(RequestBodies.buildJsonBody(params), sign)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onOcrResult(code, res), e -> onOcrError(code, e)));

    }


    /**
     * Uses its argument directly, not the stored params field. The answer is handled by
     * onSignOrderResult.
     */
    @Override
    public void saveSignConfirmed(HashMap<String, Object> params) {
        view.setLoading(true);
        addDisposable(ServiceLocator.getPayrouteApi()
                .createCreditSign(RequestBodies.buildJsonBody(params))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onSignOrderResult(res), e -> onSignOrderError(e)));
    }

    public void loadContractType() {
        view.setLoading(true);
        addDisposable(ServiceLocator.getHomeApi().selectJujianType1()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        super.accept(res);
                        view.setLoading(false);
                        if (res.isOk()) {
                            if (res.getResult() == null) {
                                view.showError("合同类型有误");
                                return;
                            }
                            // Expects the result to be a Map holding "signType". JSONObject.getInt
                            // throws JSONException when that key is missing or not numeric, and
                            // accept declares that exception.
                            JSONObject object = new JSONObject((Map) res.getResult());
                            int signType = object.getInt("signType");
                            view.showCode(signType);
                        } else {
                            view.showError(res.getErrorMsg());
                        }
                    }
                }, e -> onSignTypeError(e)));
    }

    /**
     * 提交签约
     */
    @Override
    public void retryMatch(int errorCode) {
        // Written into the shared params map, so every later submit sends the last value given
        // here. The same map was used for the saved sign order.
        params.put("errorCode", errorCode);
        view.setLoading(true);
        addDisposable(ServiceLocator.getFinanceApi().signAgreement(
                RequestBodies.buildSignedBody(params))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<DeductSignResult>() {
                    @Override
                    public void accept(Res<DeductSignResult> res) throws ServerException, JSONException {
                        super.accept(res);
                        if (res.isOk()) {
                            view.showSignResult(res.getResult());
                        } else {
                            view.showError(res.getErrorMsg());
                            // Error code 5099 also calls showSubmitted (second match offer), on top of showing the
                            // message.
                            if (res.getErrorCode() == 5099){
                                // Calls showSubmitted after the error message for this one code.
                                view.showSubmitted();
                            }
                        }
                        // Runs after both branches, so loading ends on any answer that reaches
                        // this callback.
                        view.setLoading(false);
                    }
                }, e -> onDeductError(e)));
    }
    @Override
    public void saveSign(HashMap<String, Object> params) {
        // Stored before the lookup so that onBankCheckResult and the later confirmCardMismatch and
        // retryMatch calls all work on this map.
        this.params = params;
        view.setLoading(true);
        // params must hold "bankCardNo": a missing key makes toString throw before any request is
        // sent.
        addDisposable(ServiceLocator.getPayrouteApi().cardToBankName(params.get("bankCardNo")
                .toString())
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onBankCheckResult(params, res), e -> onBankCheckError(e)));

    }

}
