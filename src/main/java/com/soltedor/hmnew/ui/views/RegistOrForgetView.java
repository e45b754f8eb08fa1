/*
 * Drives one form screen through four modes: personal real-name verification, salesperson
 * real-name verification, salesperson registration and password change. The mode is set by
 * showStep, which also decides which rows are visible; validateInput, getParams, onCaptureStart
 * and doSubmit all switch on the same mode. Submission goes to the presenter, and the presenter
 * reports back through the IdCardView callbacks. Face verification first checks the name and ID
 * number with the server, then runs one of three channels chosen by the stored version's face
 * channel. Every channel ends in setLiveness, which updates faceStatus and can lead to doSubmit.
 */
package com.soltedor.hmnew.ui.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.c.a.a.o.auth.FaceAuthManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.event.UserRefreshEvent;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.IdCardPresenter;
import com.soltedor.hmnew.g.contract.IdCardView;
import com.soltedor.hmnew.model.FaceResult;
import com.soltedor.hmnew.model.OcrResult;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.model.SPInfo;
import com.soltedor.hmnew.model.SpinnerValue;
import com.soltedor.hmnew.model.UploadImage;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.model.Version;
import com.soltedor.hmnew.ui.activity.LoginActivity;
import com.soltedor.hmnew.ui.activity.RegistOrForgetActivity;
import com.soltedor.hmnew.ui.activity.WebActivity;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.text.SimpleTextWatcher;
import com.soltedor.hmnew.util.AppConfig;
import com.soltedor.hmnew.util.CaptchaGenerator;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.util.Md5Util;
import com.soltedor.hmnew.util.PermissionHelper;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.RequestBodies;
import com.soltedor.hmnew.util.RsaUtils;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.view.MyLine;
import com.soltedor.hmnew.view.UploadView;
import com.talrivel.face.platform.ui.activity.FaceCallback;
import com.welvarex.sdk.detect.LFLivenessSDK;
import com.welvarex.sdk.detect.LivenessResult;
import com.welvarex.ui.LFLivenessBuilder;
import com.welvarex.ui.LFLivenessManager;
import com.welvarex.ui.enums.LFLivenessComplexity;
import com.welvarex.ui.enums.LFLivenessMotion;
import com.welvarex.ui.enums.LFLivenessOutputType;
import com.welvarex.ui.enums.VideoType;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

/**
 * The presenter field is inherited and is set through setPresenter. Several paths guard it against
 * null, but others call it directly, so it must be set before the user can interact with the
 * screen.
 */
public class RegistOrForgetView extends BaseNaviBarView<IdCardPresenter> implements IdCardView {
    /**
     * Passed as the permission request code when the camera-based capture channel lacks
     * permissions; the other SDK channel passes 1 instead.
     */
    private static final int REQUEST_ID_CARD_FOR_VERIFY = 162;
    private static final int STEP_FACE_REGIST = 1;// 个人实名认证
    private static final int STEP_FACE_REGIST2 = 2;// 业务员实名认证
    private static final int STEP_USER_REGIST = 3;// 业务员注册
    private static final int STEP_RETRIEVE = 4;// 修改密码


    /**
     * Holds one of the STEP_* values and is written only by showStep. Until showStep runs, the
     * screen behaves as personal verification.
     */
    private int mode = STEP_FACE_REGIST;

    /**
     * 人脸识别状态
     * 2：未识别
     * 1：识别成功
     * 0：识别失败
     */
    private int faceStatus = 2;

    @BindView(R.id.btn_agreement)
    Button btnAgreement;
    @BindView(R.id.btn_privacy)
    Button btnPrivacy;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.rl_clause)
    RelativeLayout rlClause;
    @BindView(R.id.ll_clause)
    LinearLayout llClause;
    @BindView(R.id.cb_clause)
    CheckBox cbClause;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.uv_idcardFace)
    UploadView uvIdcardFace;
    @BindView(R.id.uv_idcardBack)
    UploadView uvIdcardBack;
    @BindView(R.id.line_name)
    MyLine lineName;
    @BindView(R.id.line_idcard)
    MyLine lineIdcard;
    @BindView(R.id.line_phone)
    MyLine linePhone;
    @BindView(R.id.line_captcha)
    MyLine lineCaptcha;
    @BindView(R.id.line_sms)
    MyLine lineSMS;
    @BindView(R.id.line_is_sign)
    MyLine lineIsSign;
    @BindView(R.id.line_sp_name)
    MyLine lineSpName;
    @BindView(R.id.line_spid)
    MyLine lineSpid;
    @BindView(R.id.line_sp_name2)
    MyLine lineSpName2;
    @BindView(R.id.line_email)
    MyLine lineEmail;
    @BindView(R.id.line_pwd)
    MyLine linePwd;
    @BindView(R.id.line_pwd2)
    MyLine linePwd2;

    /**
     * Plain-text image captcha, decrypted from the server reply in onCaptchaClick. onSendSmsClick
     * compares the typed captcha against it locally before any SMS is requested.
     */
    private String captchaCode;

    public RegistOrForgetView(Context context) {
        this(context, null);
    }

    public RegistOrForgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegistOrForgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p_regist_or_forget;
    }
    @Override
    protected void initViews() {
        naviBar.setVisibility(VISIBLE);
        naviBar.showBack();
    }

    @Override
    protected void initData() {
        List<SpinnerValue> items = new ArrayList<>();
        items.add(new SpinnerValue("1", "是"));
        items.add(new SpinnerValue("0", "否"));
        // Picker values are "1" for yes and "0" for no. getParams and onCaptureStart compare the
        // submitted value with "1" to tell salesperson registration apart from a plain submission.
        lineIsSign.setPickerSource(rootPanel, new SpinnerValueAdapter(items));

        CommonUtils.observeClicksThrottled(btnAgreement, this::showUserAgreement);
        CommonUtils.observeClicksThrottled(btnPrivacy, this::showPrivacyPolicy);
        CommonUtils.observeClicksThrottled(btn, this::onSubmitClick);
        // A single consumer is bound to both the send button and the captcha image, so tapping the
        // shown image fetches and renders a new captcha.
        Consumer<Object> consumer = this::onCaptchaClick;
        CommonUtils.observeClicksThrottled(lineCaptcha.getBtnSendSMS(), consumer);
        CommonUtils.observeClicksThrottled(lineCaptcha.getIvCaptcha(), consumer);
        CommonUtils.observeClicksThrottled(lineSMS.getBtnSendSMS(), this::onSendSmsClick);

        // Marks the front ID-card view. onUploadSuccess only reacts when the reported type is 1.
        uvIdcardFace.uploadId = 1;

        final UploadView[] uploadViews = {uvIdcardFace, uvIdcardBack};
        for (int i = 0; i < uploadViews.length; i++) {
            final UploadView view = uploadViews[i];
            view.setIUploadView(new UploadView.OnUploadListener() {
                @Override
                public void onImageClick() {
                    ((RegistOrForgetActivity) getContext()).showPickDialog(view.getId(), "");
                }

                @Override
                public void onUploadSuccess(int type, String filePath) {
                    DebugLog.debug("type:" + type + ", url:" + filePath);
                    // The upload result is handed to the presenter only while both name and ID
                    // number are still empty, so typed values are not replaced. showOcrResult
                    // applies the same emptiness check field by field.
                    if (type == 1) {
                        if (TextUtils.isEmpty(lineName.getText()) && TextUtils.isEmpty(lineIdcard.getText())) {
                            presenter.onResult(type, filePath);
                        }
                    }
                }
            });
        }
        // Any edit to the name or ID number goes through setLiveness(0) to showResult(0), which
        // sets faceStatus back to 2 without showing a dialog. An earlier face result therefore no
        // longer counts for the edited identity. Programmatic setText calls also trigger this.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果姓名或身份证信息有变化，还需要重新检测人脸
                setLiveness(0);

            }
        };
        lineName.getET().addTextChangedListener(textWatcher);
        lineIdcard.getET().addTextChangedListener(textWatcher);
        // Switching the yes/no choice changes which rows are visible; validateInput in
        // registration mode only checks visible rows.
        lineIsSign.rg.setOnCheckedChangeListener(this::onSignChanged);
        // Losing focus on the enterprise ID field schedules a lookup that fills the enterprise
        // name row.
        lineSpid.getET().setOnFocusChangeListener(this::onSpIdFocusChanged);
    }

    private void onCaptchaClick(Object sender) {
        final String phone = linePhone.getSubmitValue();
        if (!Validator.isPhoneNumber(phone)) {
            showError("请输入正确手机号码");
            return;
        }
        // Loading is cleared in the response handler or in handleSmsError. The request is added to
        // the presenter so it can be disposed with it.
        setLoading(true);
        presenter.addDisposable(ServiceLocator.getUserApi().getUpdatePwdVerifyCode(phone, "1")
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<String>() {
                    @Override
                    public void accept(Res<String> res) throws ServerException, JSONException {
                        // Loading is cleared before super.accept, which is declared to throw, so
                        // the spinner stops even when that check raises.
                        setLoading(false);
                        super.accept(res);
                        if (res.isOk()) {
                            // The server returns the captcha encrypted; it is decrypted locally
                            // and only the rendered bitmap is shown. The send button is hidden and
                            // the image takes its place.
                            captchaCode = RsaUtils.decryptByPrivateKey(res.getResult());
                            Button btnSendSMS = lineCaptcha.getBtnSendSMS();
                            ImageView ivCaptcha = lineCaptcha.getIvCaptcha();
                            btnSendSMS.setVisibility(GONE);
                            ivCaptcha.setVisibility(VISIBLE);
                            ivCaptcha.setImageBitmap(CaptchaGenerator.getInstance().renderCaptcha(captchaCode));
                        } else {
                            showError(res.getErrorMsg());
                        }
                    }
                }, e -> handleSmsError(e))
        );
    }

    private void onSendSmsClick(Object sender) {
        final String phone = linePhone.getSubmitValue();
        final String captcha = lineCaptcha.getSubmitValue();
        if (!Validator.isPhoneNumber(phone)) {
            showError("请输入正确手机号码");
            return;
        }
        // If no captcha has been fetched yet, captchaCode is null or empty, so the user is asked
        // to fetch one first.
        if (TextUtils.isEmpty(captchaCode)) {
            showError("请输入图形验证码");
            return;
        }
        // The comparison is case-insensitive: for example, "aB3x" typed against a stored "Ab3X"
        // passes, because both sides are lowercased.
        if (!TextUtils.equals(lineCaptcha.getSubmitValue().toLowerCase(), captchaCode.toLowerCase())) {
            showError("请输入正确的图形验证码");
            return;
        }
        // The presenter receives the phone and the typed captcha. This view does nothing else
        // here; the SMS button countdown starts only when the presenter calls showCamera.
        presenter.verifyCode(phone,captcha);

    }

    private void onSignChanged(RadioGroup group, int checkedId) {
        // "Yes" shows the enterprise ID, both password rows and the looked-up enterprise name, and
        // hides the free-text enterprise name. "No" does the reverse. The button label follows the
        // choice.
        final boolean isSp = checkedId == lineIsSign.rbYes.getId();
        CommonUtils.setVisible(lineSpid, isSp);
        CommonUtils.setVisible(linePwd, isSp);
        CommonUtils.setVisible(linePwd2, isSp);
        CommonUtils.setVisible(lineSpName, !isSp);
        CommonUtils.setVisible(lineSpName2, isSp);
        btn.setText(isSp ? "注册" : "提交");
    }

    /**
     * Tracks the enterprise ID field's focus so a delayed lookup can tell whether focus has
     * returned in the meantime.
     */
    private boolean spIdFocused;

    private void onSpIdFocusChanged(View v, boolean hasFocus) {
        spIdFocused = hasFocus;
        if (!hasFocus) {
            // The lookup is posted instead of run inline. querySpInfo rechecks spIdFocused when it
            // runs, so a quick return of focus cancels it.
            CommonUtils.runDelayed(0L, this::querySpInfo);
        }
    }

    private void querySpInfo() {
        if (spIdFocused) {
            return;
        }
        final String spId = lineSpid.getSubmitValue();
        // An empty ID clears the looked-up name without calling the server.
        if (spId.isEmpty()) {
            lineSpName2.setText("");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("spId", spId);
        // The signed request body carries only spId. Success and failure both end up writing into
        // lineSpName2.
        Disposable spDisposable = ServiceLocator.getUserApi().getSpName(RequestBodies.buildSignedBody(params))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> handleSpInfo(res), e -> handleSpError(e));
        if (presenter != null) {
            presenter.addDisposable(spDisposable);
        }
    }

    private void handleSpInfo(Res<SPInfo> res) {
        if (res.isOk()) {
            SPInfo spInfo = res.getResult();
            // A successful reply with no result is treated as an unknown enterprise ID and shown
            // inline rather than as an error.
            if (spInfo == null) {
                lineSpName2.setText("企业识别码有误");
            } else {
                lineSpName2.setText(spInfo.getSpName());
            }
        } else {
            showError(res.getErrorMsg());
        }
    }

    private void handleSpError(Throwable e) {
        showError(ErrorMapper.toMessage(e));
        // On a transport or mapping failure, the error is shown and the name row also shows the
        // invalid-code text, so a stale name is not left in place.
        lineSpName2.setText("企业识别码有误");
    }

    private void showUserAgreement(Object sender) {
        launchIntent(WebActivity.createIntent(context, AppConfig.getWebUrl(AppConfig.WebPage.userAgreement), "用户协议"));
    }

    private void showPrivacyPolicy(Object sender) {
        launchIntent(WebActivity.createIntent(context, AppConfig.getWebUrl(AppConfig.WebPage.privacyPolicy), "隐私政策"));
    }

    /**
     * Nothing is sent unless every rule for the current mode passes. validateInput shows the first
     * failing message itself.
     */
    private void onSubmitClick(Object sender) {
        if (validateInput()) {
            if (presenter != null) {
                presenter.submit(getParams());
            }
        }
    }

    @Override
    public void onCaptureStart() {
        // The meaning depends on the mode. In both verification modes it starts face verification;
        // in salesperson verification it first asks whether to do so. In registration and password
        // modes it only shows the final success dialog.
        switch (mode) {
            case STEP_FACE_REGIST:
                startFaceVerify();
                break;
            case STEP_FACE_REGIST2:
                // In this dialog, confirm starts face verification and cancel ("skip") goes
                // straight to doSubmit, which opens the registration screen without a face result.
                AlertDialog dialog = PromptHelper.buildDialog(context, "", "是否完成人脸识别？", "确定", "跳过", R.drawable.ic_toast_warn, null);
                dialog.showCancelButton();
                dialog.setListener(new AlertDialog.OnActionListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        // Face verification here still requires both ID-card sides, even though
                        // validateInput allows both to be missing in this mode.
                        if(Validator.isEmpty(uvIdcardFace.getPath())||Validator.isEmpty(uvIdcardBack.getPath())){
                            showError("请上传身份证");
                        }else{
                            startFaceVerify();
                        }
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        //跳过：切换到注册业务员视图
                        doSubmit();
                    }
                });
                break;

            // The success text depends on whether the user registered as a salesperson ("1") or
            // only submitted details.
            case STEP_USER_REGIST:
                // 注册成功
                final String hint = lineIsSign.getSubmitValue().equals("1") ? "注册成功" : "提交成功";
                PromptHelper.showSuccessDialog(context, hint, dialog1 -> gotoLogin(dialog1));
                break;

            case STEP_RETRIEVE:
                PromptHelper.showSuccessDialog(context, "修改成功！", dialog1 -> goBackFromDialog(dialog1));
                break;
        }
    }

    private void gotoLogin(AlertDialog dialog) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP makes an existing login activity in the task come to front and finishes the
        // activities above it, rather than stacking a new login screen on this form.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void goBackFromDialog(AlertDialog dialog) {
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    @Override
    public void onCaptureEnd() {
        // Posts a refresh event so other screens showing the user reload it before this screen is
        // closed.
        RxBusHelper.post(new UserRefreshEvent());
        PromptHelper.showSuccessDialog(context, "补充实名信息成功！", dialog -> goBackAfterRegister(dialog));
    }


    private void goBackAfterRegister(AlertDialog dialog) {
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    @Override
    public void showCamera() {
        // Only starts the countdown on the SMS send button.
        lineSMS.startCountdown();
    }

    @Override
    public void showStep(int step) {
        // mode must be assigned before the switch, since validation, parameter building and submit
        // callbacks all read it later.
        mode = step;
        switch (step) {
            case STEP_FACE_REGIST:
                naviBar.setTitle("实名信息");
                btn.setText("下一步");

                lineSMS.setHideDiv(true);
                // Personal verification hides every salesperson and password row, so only ID
                // photos, identity, phone and SMS remain.
                for (View view : new View[]{lineIsSign, lineSpName, lineSpid, lineSpName2, lineEmail, linePwd, linePwd2}) {
                    view.setVisibility(GONE);
                }

                fillUserInfo();
                // If the stored user already has both ID photos and either has face auth or
                // liveness is disabled, there is nothing left to submit, so the button is hidden.
                if(isIdentityVerified()){
                    btn.setVisibility(GONE);
                }
                break;
            case STEP_FACE_REGIST2:
                naviBar.setTitle("注册业务员");
                tvInfo.setText("上传身份证将自动识别，您也可以在注册后补传");
                btn.setText("下一步");

                lineSMS.setHideDiv(true);
                for (View view : new View[]{lineIsSign, lineSpName, lineSpid, lineSpName2, lineEmail, linePwd, linePwd2}) {
                    view.setVisibility(GONE);
                }
                break;

            case STEP_USER_REGIST:
                naviBar.setTitle("注册业务员");
                btn.setText("注册");
                // Registration hides the identity and SMS rows; the data they held arrives through
                // showIdCard. lineSpName is hidden until onSignChanged chooses "no".
                for (View view : new View[]{llPhoto, lineName, lineIdcard, linePhone, lineCaptcha, lineSMS, lineSpName, rlClause}) {
                    view.setVisibility(GONE);
                }
                break;

            case STEP_RETRIEVE:
                naviBar.setTitle("修改密码");
                btn.setText("确认");

                linePwd2.setHideDiv(true);
                // Password change keeps only phone, image captcha, SMS and the two password rows.
                for (View view : new View[]{llPhoto, lineName, lineIdcard, lineIsSign, lineSpName, lineSpid, lineSpName2, lineEmail, rlClause}) {
                    view.setVisibility(GONE);
                }
                break;
        }
    }

    @Override
    public void showTip(String token) {
        // The token from the presenter authorises the SDK session. Two randomly ordered motions
        // are requested, and a single face image is returned instead of video.
        LFLivenessBuilder builder = new LFLivenessBuilder(getContext())
                .setToken(token)
                .setMotionList(randomLivenessMotions())
                .setComplexity(LFLivenessComplexity.NORMAL)
                .setOutputType(LFLivenessOutputType.SINGLE_IMAGE)
                .setVideoType(VideoType.NO)
                .setOpenSound(true)
                .setVerifyTokenUrl("https://cloudapi.welvarex.cn/v2/sdk/liveness_auth")
                .setVerifyTimeOut(15000);

        setLoading(true);

        // Loading stays on until the SDK calls back into handleLivenessResult.
        LFLivenessManager.getInstance().startDetect(builder, result -> handleLivenessResult(result));
    }

    private void handleLivenessResult(LivenessResult result) {
        setLoading(false);
        if (result == null) {
            return;
        }
        // Only code 1000 yields an image to upload, and then only if at least one frame was
        // captured. Codes 1006 to 1009 count as a failed face check; any other code just shows the
        // SDK's message.
        switch (result.getErrorCode()){
            case 1000:
                // 人脸图片
                if (result.getFrameArrayList().size() > 0) {
                    byte[] faceImage0 = result.getFrameArrayList().get(0).getFaceImage();
                    uploadLivenessImage(faceImage0);
                }
                break;
            case 1006:
            case 1007:
            case 1008:
            case 1009:
                setLiveness(2);
                break;
            default:
                showError(result.getErrorMsg());
                break;
        }
    }

    public void uploadLivenessImage(byte[] image) {
        // The image is uploaded together with the current name, ID number and session id, so the
        // server can match the face to the typed identity.
        Map<String,String> params = new HashMap<>();
        params.put("name",lineName.getSubmitValue());
        params.put("idNo",lineIdcard.getSubmitValue());
        params.put("uuid", App.sessionId);
        presenter.uploadImage(image, params);
    }

    public void showResult(int type, String msg) {
        final String name = lineName.getSubmitValue();
        final String idcard = lineIdcard.getSubmitValue();
        final int faceChannel = SPUtil.getVersion().getFaceChannel();
        AlertDialog.OnActionListener listener = new AlertDialog.OnActionListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {

            }

            @Override
            public void onCancel(AlertDialog dialog) {
                doSubmit();
            }
        };
        // Maps the result type onto faceStatus: 0 becomes 2, 1 becomes 1, 2 and 3 become 0. For
        // example, setLiveness(2) stores 0, reports 2 to checkCard and shows the failure dialog.
        // Type 3 carries a server message and skips checkCard. Any other type changes nothing.
        switch (type) {
            case 0:
                faceStatus = 2;
                break;

            case 1:
                faceStatus = 1;
                // The shared listener's cancel button runs doSubmit, so the user can continue
                // after either outcome; confirm only closes the dialog.
                presenter.checkCard(name, idcard, 1,faceChannel);
                PromptHelper.showDialog(context, "人脸识别成功！", "", "", R.drawable.ic_face_success, null).setListener(listener);

                break;

            case 2:
                faceStatus = 0;
                presenter.checkCard(name, idcard, 2,faceChannel);
                PromptHelper.showDialog(context, "人脸识别失败！", "", "", R.drawable.ic_face_fail, null).setListener(listener);

                break;
            case 3:
                faceStatus = 0;

                PromptHelper.showDialog(context, msg, "", "", R.drawable.ic_face_fail, null).setListener(listener);
                break;
        }
    }

    @Override
    public void showIdCard(String frontFileName, String backFileName, String name, String idCard, String phoneNum, String captcha,int faceStatus) {
        // The setText calls below fire the name and ID watcher, which resets faceStatus to 2.
        uvIdcardFace.setParam(frontFileName);
        uvIdcardBack.setParam(backFileName);
        lineName.setText(name);
        lineIdcard.setText(idCard);
        linePhone.setText(phoneNum);
        lineSMS.setText(captcha);

        // Assigned after the setText calls on purpose: if it came earlier, the watcher's reset
        // would overwrite the value passed in.
        this.faceStatus = faceStatus;
    }

    @Override
    public void showOcrResult(int type, OcrResult result) {
        switch (type) {
            case 1:
                // Recognition results fill only empty fields, so anything the user typed stays as
                // it is.
                if (TextUtils.isEmpty(lineName.getText())) {
                    lineName.setText(result.getName());
                }
                if (TextUtils.isEmpty(lineIdcard.getText())) {
                    lineIdcard.setText(result.getIdNum());
                }
                break;
        }
    }

    @Override
    public void showUploadProgress(UploadImage image, int uploadId) {
        // uploadId is the view's own resource id, the same one onImageClick passes to
        // showPickDialog, so the result goes back to the view that started the upload.
        UploadView uploadView = findViewById(uploadId);
        uploadView.setData(image.getFile_name(), image.getTemp_url(), image.getLocal_file());
    }

    @Override
    public void showTimer(long timer, int id) {
        UploadView uploadView = findViewById(id);
        uploadView.updateState(timer);
    }

    @Override
    public void setLiveness(int liveness) {
        // Every face channel reports through here with 0, 1 or 2; showResult also accepts 3 for
        // server errors.
        showResult(liveness, "");
    }

    @Override
    public void setPresenter(IdCardPresenter presenter) {
        this.presenter = presenter;
    }

    private void doSubmit() {
        // Only the two verification modes do anything. Personal verification saves directly.
        // Salesperson verification opens a new screen in registration mode and passes the ID
        // paths, identity, phone, SMS code and current faceStatus to it.
        if (mode == STEP_FACE_REGIST) {
            // 个人实名认证
            presenter.saveData(getParams());
        } else if (mode == STEP_FACE_REGIST2) {
            String ID_FACE_FILE = uvIdcardFace.getPath();
            String ID_BACK_FILE = uvIdcardBack.getPath();
            final String name = lineName.getSubmitValue();
            final String idcard = lineIdcard.getSubmitValue();
            final String phone = linePhone.getSubmitValue();
            final String captcha = lineSMS.getSubmitValue();
            launchIntent(RegistOrForgetActivity.newIntentWithDetails(context, STEP_USER_REGIST, ID_FACE_FILE, ID_BACK_FILE, name, idcard, phone, captcha, faceStatus));
        }
    }

    private void startFaceVerify() {
        // With liveness turned off in the stored version, face verification is skipped entirely
        // and the form is submitted.
        if (SPUtil.getVersion().getHasLiveness()==0) {
            //不进行人脸识别
            doSubmit();
            return;
        }
        FaceAuthManager.setCredentials(App.getAppContext(), "YOUR_FACE_LICENSE_ID", "idl-license.face-android");
        LFLivenessSDK.getInstance(App.getInstance());
        final String name = lineName.getSubmitValue();
        final String idcard = lineIdcard.getSubmitValue();
        setLoading(true);
        // The server must accept the name and ID pair before any face SDK starts. A refusal or
        // error is reported as showResult type 3, which stores a failed status.
        Disposable checkDisposable = ServiceLocator.getUserApi()
                .createFaceControl(name, idcard)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> handleIdCardCheckResult(res), e -> handleIdCardCheckError(e));
        if (presenter != null) {
            presenter.addDisposable(checkDisposable);
        }
    }

    private void handleIdCardCheckResult(Res<?> res) {
        DebugLog.debug(res);
        setLoading(false);
        if (res.isOk()) {
            int faceChannel = SPUtil.getVersion().getFaceChannel();
            // Channel 1 uses the local face auth SDK, 2 uses the server-issued face id with the
            // cloud SDK, and 3 asks the presenter to start a capture. Any other value does nothing
            // once loading is cleared.
            switch (faceChannel) {
                case 1:
                    startTalrivelFaceVerify();
                    break;
                case 2:
                    verifyFaceByApi();
                    break;
                case 3:
                    startCameraFaceVerify();
                    break;
            }
        } else {
            showResult(3, res.getErrorMsg());
        }
    }

    private void handleIdCardCheckError(Throwable e) {
        setLoading(false);
        showResult(3, ErrorMapper.toMessage(e));
    }

    private void verifyFaceByApi() {
        Map<String,String> params = new HashMap<>();
        params.put("name",lineName.getSubmitValue());
        params.put("idNo",lineIdcard.getSubmitValue());
        params.put("uuid",App.sessionId);


        // The secret key is added only to this copy used for signing, so it goes into the MD5
        // input but not into the request body.
        Map<String,String> params2 = new LinkedHashMap<>(params);
        params2.put("secret_key", "YOUR_SECRET_KEY");
        CommonUtils.sortMapByKey(params2, String::compareTo);
        // The signature is the MD5 of the JSON of the key-sorted copy. The LinkedHashMap keeps
        // entry order, so the JSON follows whatever order sortMapByKey leaves.
        final String sign = Md5Util.md5(JSON.toJSONString(params2));
        setLoading(true);
        Disposable resDisposable = ServiceLocator.getPayrouteApi()
                .getFaceId(RequestBodies.buildJsonBody(params), sign)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> handleFaceChannelResult(res), e -> handleFaceChannelError(e));
        if (presenter != null) {
            presenter.addDisposable(resDisposable);
        }

    }

    private void handleFaceChannelResult(Res2<FaceResult> res) {
        DebugLog.debug(res);
        setLoading(false);
        if (res.isOk()) {
            FaceResult result = res.getData();
            // The returned face id, agreement number, user id, nonce and sign are passed on to
            // start the cloud SDK.
            startWbFaceVerify(result);
        } else {
            showError(res.getCode_msg());
        }
    }

    private void handleFaceChannelError(Throwable e) {
        setLoading(false);
        showError("发起验证失败");
    }

    private void startTalrivelFaceVerify() {
        final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without camera and storage permissions, the request is made and the method returns. The
        // user has to start verification again after granting them.
        if (!PermissionHelper.getInstance().hasPermissions(getContext(), PERMISSIONS)) {
            PermissionHelper.getInstance().requestPermissions((Activity) getContext(), PERMISSIONS, 1);
            return;
        }

        final String name = lineName.getSubmitValue();
        final String idcard = lineIdcard.getSubmitValue();
        // The SDK score is compared with the stored pass score directly. For example, with a pass
        // score of 0.8, a score of 0.75 gives setLiveness(2).
        final double passScore = SPUtil.getVersion().getLivenessPassScore();

        App.prepareLivenessAction();
        FaceAuthManager.startFaceAuth(getContext(), name, idcard, new FaceCallback() {
            @Override
            public void onSuccess(java.lang.String s, double score) {
                DebugLog.debug("吉信人脸认证结果: " + score);
                if (score >= passScore) {
                    setLiveness(1);
                } else {
                    setLiveness(2);
                }
            }

            @Override
            public void onFailure(String name, String message) {
                DebugLog.debug("吉信人脸认证失败: " + name + ": " + message);
                // An SDK failure still passes when the configured pass score is zero or below.
                if (passScore<=0) {
                    setLiveness(1);
                } else {
                    setLiveness(2);
                }
            }
        });
    }

    private void startCameraFaceVerify() {
        final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionHelper.getInstance().hasPermissions(getContext(), PERMISSIONS)) {
            // Same permission check as the other SDK channel, but with REQUEST_ID_CARD_FOR_VERIFY
            // as the request code.
            PermissionHelper.getInstance().requestPermissions((Activity) getContext(), PERMISSIONS, REQUEST_ID_CARD_FOR_VERIFY);
            return;
        }
        presenter.startCapture();
    }

    private void startWbFaceVerify(FaceResult faceResult) {
        String faceId = faceResult.getFace_id();
        String verinfoId = faceResult.getAgreement_no();
        String userId = faceResult.getUser_id();
        String nonce = faceResult.getNonce();
        String sign = faceResult.getSign();
        String keyLicence = "YOUR_WEBANK_KEY_LICENCE";
        String webankAppId = "YOUR_WEBANK_APP_ID";
        String userId2 = userId;
        String version = "1.0.0";
        // The threshold just below scales the stored pass score by 100 to match the SDK's
        // similarity scale. For example, 0.8 becomes 80.0.
        FaceVerifyStatus.Mode mode = FaceVerifyStatus.Mode.ACT;
        // 相似度阈值
        double threshold = 100.0 * SPUtil.getVersion().getLivenessPassScore();

        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceId,
                verinfoId, webankAppId, version,
                nonce,
                userId2,
                sign,
                mode,
                keyLicence);

        Bundle bundle = new Bundle();
        bundle.putSerializable("inputData", inputData);
        bundle.putBoolean("showSuccessPage", false);
        bundle.putBoolean("showFailPage", true);
        bundle.putString("colorMode", "black");
        bundle.putBoolean("videoUpload", true);
        bundle.putBoolean("enableCloseEyes", false);
        bundle.putBoolean("playVoice", true);
        bundle.putString("compareType", "idCard");
        WbCloudFaceVerifySdk.getInstance().initSdk(getContext(), bundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                // Verification only starts after the SDK login succeeds; the result goes to
                // checkFaceResult together with the scaled threshold.
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(getContext(), result -> checkFaceResult(threshold, result));
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                if (error != null) {
                    DebugLog.debug("http 登录失败！" + "domain=" + error.getDomain()
                            + " ;code= " + error.getCode()
                            + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                }
                // A failed SDK login counts as a failed face check.
                setLiveness(2);
            }
        });
    }

    private void checkFaceResult(double threshold, WbFaceVerifyResult result) {
        if (result == null) {
            setLiveness(2);
            return;
        }
        DebugLog.debug("http 刷脸结果: Sign=" + result.getSign() + "; liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
        //验证返回结果
        double similarity = CommonUtils.parseDoubleSafe(result.getSimilarity());
        // similarity is the SDK's string parsed to a double. A similarity of "85.3" against a
        // threshold of 80.0 passes. Anything below, including a null result handled above, records
        // a failure.
        if (similarity >= threshold) {
            setLiveness(1);
        } else {
            setLiveness(2);
            WbFaceError error = result.getError();
            if (error != null) {
                DebugLog.debug("http 刷脸失败！" + "domain=" + error.getDomain()
                        + " ;code= " + error.getCode()
                        + " ;desc=" + error.getDesc() + ";reason=" + error.getReason() + "; similarity=" + result.getSimilarity());
            }
        }
    }


    private boolean validateInput() {
        String message = null;
        // Each mode checks its rules in order and keeps only the first message that fails.
        switch (mode) {
            case STEP_FACE_REGIST:
                //实名认证
                if (Validator.isEmpty(uvIdcardFace.getPath()) || Validator.isEmpty(uvIdcardBack.getPath())) {
                    message = "请上传身份证";
                } else if (!Validator.isChineseName(lineName.getSubmitValue())) {
                    message = "请输入正确中文姓名";
                } else if (!Validator.isIdCardFormat(lineIdcard.getSubmitValue())) {
                    message = "请输入正确身份证号码";
                } else if (!Validator.isPhoneNumber(linePhone.getSubmitValue())) {
                    message = "请输入正确手机号码";
                } else if (!Validator.isDigits(lineSMS.getSubmitValue())) {
                    message = "请输入正确验证码";
                } else if (!cbClause.isChecked()) {
                    message = "请先阅读用户协议和隐私政策";
                }
                break;

            // In this mode both ID sides may be missing, but not just one; an unequal emptiness
            // check rejects a single upload.
            case STEP_FACE_REGIST2:
                //身份证识别
                if (Validator.isEmpty(uvIdcardFace.getPath()) != Validator.isEmpty(uvIdcardBack.getPath())) {
                    message = "请上传身份证";
                } else if (!Validator.isChineseName(lineName.getSubmitValue())) {
                    message = "请输入正确中文姓名";
                } else if (!Validator.isIdCardFormat(lineIdcard.getSubmitValue())) {
                    message = "请输入正确身份证号码";
                } else if (!Validator.isPhoneNumber(linePhone.getSubmitValue())) {
                    message = "请输入正确手机号码";
                } else if (!Validator.isDigits(lineSMS.getSubmitValue())) {
                    message = "请输入正确验证码";
                } else if (!cbClause.isChecked()) {
                    message = "请先阅读用户协议和隐私政策";
                }
                break;

            // Each registration rule applies only while its row is visible, so the yes/no choice
            // set in onSignChanged decides which fields are required.
            case STEP_USER_REGIST:
                //注册业务员
                if (!Validator.isDigits(lineSpid.getSubmitValue()) && CommonUtils.isVisible(lineSpid)) {
                    message = "企业识别码不能为空";
                } else if (TextUtils.isEmpty(lineSpName.getSubmitValue()) && CommonUtils.isVisible(lineSpName)) {
                    message = "请输入正确企业名称";
                } else if (!Validator.isEmail(lineEmail.getSubmitValue()) && CommonUtils.isVisible(lineEmail)) {
                    message = "请输入正确邮箱";
                } else if (!Validator.isValidPassword(linePwd.getSubmitValue()) && CommonUtils.isVisible(linePwd)) {
                    message = "请输入正确密码格式";
                } else if (!TextUtils.equals(linePwd.getSubmitValue(), linePwd2.getSubmitValue()) && CommonUtils.isVisible(linePwd)) {
                    message = "两次输入密码不一致";
                }
                break;

            case STEP_RETRIEVE:
                //修改密码
                if (!Validator.isPhoneNumber(linePhone.getSubmitValue())) {
                    message = "请输入正确手机号码";
                } else if (!Validator.isDigits(lineSMS.getSubmitValue())) {
                    message = "请输入正确验证码";
                } else if (!Validator.isValidPassword(linePwd.getSubmitValue())) {
                    message = "请输入正确密码格式";
                } else if (!TextUtils.equals(linePwd.getSubmitValue(), linePwd2.getSubmitValue())) {
                    message = "两次输入密码不一致";
                }
                break;
        }
        // A message means a rule failed; it is shown and the caller does not submit.
        if (message != null) {
            showError(message);
            return false;
        }
        return true;
    }

    private ArrayList<LFLivenessMotion> randomLivenessMotions(){
        ArrayList<LFLivenessMotion> motions = new ArrayList<LFLivenessMotion>();
        motions.add(LFLivenessMotion.BLINK);
        motions.add(LFLivenessMotion.OPEN_MOUTH);
        motions.add(LFLivenessMotion.NOD_HEAD);
        motions.add(LFLivenessMotion.SHAKE_HEAD);
        ArrayList<LFLivenessMotion> motionList = new ArrayList<LFLivenessMotion>();
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        // Keeps drawing until all four motions are in the list. builder records the values already
        // taken, so no motion is added twice.
        while(motionList.size() < motions.size()) {
            // Draws from 0 to motions.size() inclusive. A value that matches no motion's getValue
            // is simply drawn again.
            int value = random.nextInt(motions.size() + 1);
            if (builder.indexOf("" + value) == -1) {
                for (int i = 0; i < motions.size(); i++) {
                    if (motions.get(i).getValue() == value) {
                        motionList.add(motions.get(i));
                        builder.append(value);
                        break;
                    }
                }
            }
        }
        // 去掉前两个动作
        motionList.remove(0);
        motionList.remove(0);
        // After the two leading entries are removed, the caller receives two distinct motions in
        // random order.
        return motionList;
    }

    private boolean isIdentityVerified(){
        User user = SPUtil.getUser();
        Version version = SPUtil.getVersion();
        // Both ID-card photos must be on file; without either one the user is not considered
        // verified.
        if(TextUtils.isEmpty(user.getIdCardFrontPic())){
            return false;
        }
        if(TextUtils.isEmpty(user.getIdCardReversePic())){
            return false;
        }
        // With photos present, a face-auth flag of 1 or a liveness setting of 0 or below is
        // enough.
        if(user.getFaceAuth() == 1 || version.getHasLiveness() <= 0){
            return true;
        }
        return false;
    }

    private void fillUserInfo(){
        User user = SPUtil.getUser();
        lineName.setText(user.getRealName());
        linePhone.setText(user.getPhone());
        lineIdcard.setText(user.getIdCard());
        // Empty photo names are skipped so the upload views keep their placeholder state.
        if(!TextUtils.isEmpty(user.getIdCardFrontPic())){
            uvIdcardFace.setData(user.getIdCardFrontPic(),"","");
        }
        if(!TextUtils.isEmpty(user.getIdCardReversePic())){
            uvIdcardBack.setData(user.getIdCardReversePic(),"","");
        }
    }



    private HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        // Keys come from each row's putParam or fillParams, except the few put directly below. A
        // mode outside the four STEP_* values returns an empty map.
        switch (mode) {
            case STEP_FACE_REGIST:
                lineName.putParam(map);
                lineIdcard.putParam(map);
                linePhone.putParam(map);
                lineSMS.putParam(map);
                uvIdcardFace.fillParams(map);
                uvIdcardBack.fillParams(map);
                map.put("userId", SPUtil.getUserId());
                map.put("faceStatus", "" + faceStatus);
                break;

            case STEP_FACE_REGIST2:
                lineName.putParam(map);
                lineIdcard.putParam(map);
                linePhone.putParam(map);
                lineSMS.putParam(map);
                break;

            case STEP_USER_REGIST:
                uvIdcardFace.fillParams(map);
                uvIdcardBack.fillParams(map);
                // In registration the name is sent under "busName" instead of through the row's
                // own key.
                map.put("busName", lineName.getSubmitValue());
                lineIdcard.putParam(map);
                linePhone.putParam(map);
                lineIsSign.putParam(map);
                // A salesperson ("1") sends the enterprise ID, email and password; otherwise the
                // free-text enterprise name and email are sent.
                if (lineIsSign.getSubmitValue().equals("1")) {
                    lineSpid.putParam(map);
                    lineEmail.putParam(map);
                    linePwd.putParam(map);
                } else {
                    lineSpName.putParam(map);
                    lineEmail.putParam(map);
                }
                // faceStatus is sent as text: "1" for success, "0" for failure, "2" when face
                // recognition has not run.
                map.put("faceStatus", "" + faceStatus);
                map.put("vType","1");
                break;

            case STEP_RETRIEVE:
                linePhone.putParam(map);
                lineSMS.putParam(map);
                linePwd.putParam(map);
                linePwd2.putParam(map);
                break;
        }
        return map;
    }

    private void handleSmsError(Throwable e) {
        // Error path for the captcha request: loading is cleared here because the success handler
        // never runs.
        setLoading(false);
        showError(ErrorMapper.toMessage(e));
    }


}
