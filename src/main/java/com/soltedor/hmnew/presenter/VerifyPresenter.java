/*
 * Drives an identity-verification screen for an IdCardView. The constructor subscribes to
 * UploadImageEvents from the bus, and its type (1 to 4) picks which user API submit calls. Other
 * flows are an SMS code check leading to the camera, and OCR of an uploaded image URL. The
 * liveness flow has three parts: startCapture fetches a token, uploadImage writes the captured
 * JPEG to the cache dir and uploads it, and submitLiveness sends a signed request. Every request
 * runs on io and reports on the main thread, and most handlers clear the loading state and show
 * either the result or a mapped error message.
 */
package com.soltedor.hmnew.presenter;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.ImageUploader;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.UploadCallback;
import com.soltedor.hmnew.agent.event.UploadImageEvent;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.IdCardPresenter;
import com.soltedor.hmnew.g.contract.IdCardView;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.util.Md5Util;
import com.soltedor.hmnew.util.RequestBodies;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.model.WelvaRexToken;
import com.soltedor.hmnew.model.OcrResult;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.model.UploadImage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

/**
 * 身份认证P
 */
public class VerifyPresenter extends UploadBasePresenter<IdCardView> implements IdCardPresenter {
    /**
     * Set once in the constructor; it selects the endpoint in submit and the step that the view
     * shows.
     */
    private int type;

    public VerifyPresenter(IdCardView view, int type) {
        attachView(view);
        // Subscribes at construction, so upload events posted on the bus reach handleUploadEvent
        // through this presenter's disposables.
        registerUploadListener();
        this.type = type;
        view.showStep(type);
    }


    @Override
    public void submit(Map<String, String> params) {
        // Empty params return before the loading state is turned on, so the view is left
        // unchanged.
        if (Validator.isEmpty(params)) return;
        view.setLoading(true);
        Observable<Res<Object>> observable = null;
        // Type 1 calls verifyThree, 2 calls threeElementCheck, 3 calls createAccount and 4 calls
        // updatePwd; all of them share onVerifyResult and onVerifyError.
        switch (type) {
            case 1:
                observable = ServiceLocator.getUserApi().verifyThree(params);
                break;
            case 2:
                observable = ServiceLocator.getUserApi().threeElementCheck(params);
                break;
            case 3:
                observable = ServiceLocator.getUserApi().createAccount(params);
                break;
            case 4:
                observable = ServiceLocator.getUserApi().updatePwd(params);
                break;
        }
        addDisposable(observable
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVerifyResult, this::onVerifyError));
    }

    @Override
    public void uploadImage(byte[] data, final Map<String, String> params) {
        view.setLoading(true);
        FileOutputStream fos = null;
        // A random UUID name keeps separate captures from writing over each other in the external
        // cache dir.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File file = new File(App.getAppContext().getExternalCacheDir(), fileName);
        try {
            fos = new FileOutputStream(file);
            // A failed write is treated like a failed upload: the partial file is deleted, loading
            // is cleared, setLiveness(2) is called, and the upload is skipped.
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            CommonUtils.closeQuietly(fos);
            file.delete();
            view.setLoading(false);
            view.setLiveness(2);
            return;
        } finally {
            CommonUtils.closeQuietly(fos);
        }
        // Uses uploadType 0 with the "temp" folder and an empty tag. The result comes back through
        // this callback, not through a bus event.
        ImageUploader.uploadImage(0, "temp", "", file.getAbsolutePath(), new UploadCallback() {
            @Override
            public void onSuccess(UploadImage data) {
                // The temp file is deleted on both outcomes. On success, the returned temp URL is
                // written into the caller's params map, and loading stays on until submitLiveness
                // gets its answer.
                file.delete();
                params.put("liveness_data_url", data.getTemp_url());
                submitLiveness(params);
            }

            @Override
            public void onFail(int result) {
                file.delete();
                view.setLoading(false);
                view.setLiveness(2);
            }
        });

    }

    @Override
    public void onResult(int type, String url) {
        // Type 1 sends the ID card front side and type 2 sends a bank card; any other type sends
        // only image_url.
        final HashMap<String, String> map = new HashMap<>();
        map.put("image_url", url);
        if (type == 1) {
            map.put("ocr_type", "ID_CARD");
            map.put("card_side", "FRONT");
        } else if (type == 2) {
            map.put("ocr_type", "BANK_CARD");
        }
        // sign: MD5 of the key-sorted params plus the secret key
        Map<String, String> sortedParams = new LinkedHashMap<>(map);
        sortedParams.put("secret_key", "YOUR_SECRET_KEY");
        CommonUtils.sortMapByKey(sortedParams, String::compareTo);
        String sign = Md5Util.md5(JSON.toJSONString(sortedParams));

        addDisposable(ServiceLocator.getPayrouteApi()
                .imgOcr(RequestBodies.buildJsonBody(map), sign)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onOcrResult(type, res), throwable -> {
                    view.showError(ErrorMapper.toMessage(throwable));
                }));

    }

    @Override
    public void saveData(Map<String, String> params) {
        view.setLoading(true);
        // A success leads to onCaptureEnd through onSubmitResult.
        addDisposable(ServiceLocator.getUserApi().createVerifyThree(params)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitResult, this::onSubmitError));
    }

    @Override
    public void verifyCode(String phone, String verifyCode) {
        view.setLoading(true);
        addDisposable(ServiceLocator.getUserApi().sendSms(phone, verifyCode)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        // Loading is cleared before super.accept, which may throw, so the
                        // indicator goes off whatever the response holds.
                        view.setLoading(false);
                        super.accept(res);
                        if (res.isOk()) {
                            view.showCamera();
                        } else {
                            view.showError(res.getErrorMsg());
                        }
                    }
                }, this::onAgreementError));

    }

    @Override
    public void submitIdInfo(String frontFileName, String backFileName, String name, String idCard, String phoneNum, String captcha, int faceStatus) {
        // Forwards the values straight to the view; no request is made.
        view.showIdCard(frontFileName, backFileName, name, idCard, phoneNum, captcha, faceStatus);
    }

    private void submitLiveness(Map<String, String> params) {
        view.setLoading(true);
        // sign: MD5 of the key-sorted params plus the secret key
        Map<String, String> sortedParams = new LinkedHashMap<>(params);
        sortedParams.put("secret_key", "YOUR_SECRET_KEY");
        CommonUtils.sortMapByKey(sortedParams, String::compareTo);
        String sign = Md5Util.md5(JSON.toJSONString(sortedParams));
        addDisposable(ServiceLocator.getPayrouteApi()
                .verifyWelvaRex(RequestBodies.buildJsonBody(params), sign)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLivenessResult, this::onLivenessError));

    }

    @Override
    public void startCapture() {
        view.setLoading(true);
        // A successful token response is shown through showTip in onTokenResult.
        addDisposable(ServiceLocator.getPayrouteApi()
                .getWelvaRexToken(App.sessionId)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTokenResult, this::onTokenError));
    }

    public void registerUploadListener() {
        addDisposable(RxBusHelper.observeOnMain(UploadImageEvent.class)
                .subscribe(this::handleUploadEvent, this::handleUploadError));
    }

    private void handleUploadEvent(UploadImageEvent event) {
        view.setLoading(false);
        if (event == null) {
            return;
        }
        // An invalid event reports a failure and clears the slot with a null image, and the
        // progress checks below still run.
        if (event.isInvalid()) {
            view.showError("上传图片失败");
            view.showUploadProgress(null, event.getPicType());
        }
        // 100 shows the uploaded image, and values between 0 and 100 update the timer. A -1
        // failure event from UploadBasePresenter matches neither branch.
        if (event.getProgress() == 100) {
            view.showUploadProgress(event.getImage(), event.getPicType());
        } else if (event.getProgress() > 0) {
            view.showTimer(event.getProgress(), event.getPicType());
        }
    }

    private void handleUploadError(Throwable throwable) {
        view.showError("上传图片失败");
        view.setLoading(false);
    }

    @Override
    public void checkCard(String name, String idCard, int status, int channel) {
        // Fire-and-forget: both the result and any error are ignored, and the loading state is not
        // touched.
        addDisposable(ServiceLocator.getUserApi().createFaceRecord(name, idCard, status, channel)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) {
                        // the result is ignored
                    }
                }, throwable -> {
                }));
    }

    private void onVerifyResult(Res res) {
        view.setLoading(false);
        // An OK verification moves the view on to capture through onCaptureStart.
        if (res.isOk()) {
            view.onCaptureStart();
        } else {
            view.showError(res.getErrorMsg());
        }
    }

    private void onVerifyError(Throwable throwable) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(throwable));
    }

    private void onLivenessResult(Res2 res) {
        view.setLoading(false);
        // Only code "7100" counts as liveness result 1; any other code, and any stream error,
        // gives 2.
        if ("7100".equals(res.getCode_no())) {
            view.setLiveness(1);
        } else {
            view.setLiveness(2);
        }
    }

    private void onLivenessError(Throwable throwable) {
        view.setLoading(false);
        view.setLiveness(2);
    }

    private void onOcrResult(int type, Res2 res) {
        DebugLog.debug(res.getData());
        if (res.isOk()) {
            view.showOcrResult(type, (OcrResult) res.getData());
        } else {
            view.showError(res.getCode_msg());
        }
    }

    private void onTokenResult(Res2 res) {
        view.setLoading(false);
        if (res.isOk()) {
            // Casts the data to WelvaRexToken and passes only its token string to showTip.
            view.showTip(((WelvaRexToken) res.getData()).getToken());
        } else {
            view.showError(res.getCode_msg());
        }
    }

    private void onTokenError(Throwable throwable) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(throwable));
    }

    private void onAgreementError(Throwable throwable) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(throwable));
    }

    private void onSubmitResult(Res res) {
        view.setLoading(false);
        if (res.isOk()) {
            view.onCaptureEnd();
        } else {
            view.showError(res.getErrorMsg());
        }
    }

    private void onSubmitError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }
}
