/*
 * Lets a developer choose the backend hosts and several startup flags, and stores them through
 * SPUtil. Each of the four preset buttons fills the two host lines and writes PY_HOST and
 * GET_LAUNCH_OPTIONS straight away. Only the release preset then calls AppConfig.requestLaunch,
 * and a good reply saves the launch data and reloads the host line. The host texts and the four
 * checkboxes are written back only in onBackPressed. That method then calls
 * ServiceLocator.clearApis and fetchStartupData, and only after that lets the screen close.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.model.Banner;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.model.Version;
import com.soltedor.hmnew.util.AppConfig;
import com.soltedor.hmnew.util.AppUtil;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.view.MyLine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;

public class DeveloperActivity extends BaseMvpActivity {

    @BindView(R.id.btn_release)
    Button btnRelease;
    @BindView(R.id.btn_debug)
    Button btnDebug;
    @BindView(R.id.btn_ali)
    Button btnAli;
    @BindView(R.id.btn_local)
    Button btnLocal;
    @BindView(R.id.line_host)
    MyLine lineHost;
    @BindView(R.id.line_py_host)
    MyLine linePythonHost;
    @BindView(R.id.line_version)
    MyLine lineVersion;
    @BindView(R.id.line_default_params)
    MyLine lineDefaultParams;
    @BindView(R.id.line_show_guide)
    MyLine lineShowGuide;
    @BindView(R.id.line_show_user_agreement)
    MyLine lineShowUserAgreement;
    @BindView(R.id.line_hide_splash)
    MyLine lineHideSplash;
    /**
     * Created in onCreate; until then, showLoading returns without doing anything.
     */
    private Dialog dialog;

    /**
     * The subscription goes to addDisposable instead of being kept here, and both callbacks hide
     * the dialog again before reporting.
     */
    private void verifyHost() {
        showLoading(true);
        addDisposable(AppConfig.requestLaunch().subscribe(this::handleVerifyResult, this::handleVerifyError));
    }

    private void initViews() {
        // GET_LAUNCH_OPTIONS is left true by an earlier release choice, so the host lines start
        // disabled, in the same state onReleaseClick leaves them.
        boolean options = SPUtil.getBoolean2("GET_LAUNCH_OPTIONS");
        if (options) {
            lineHost.setEnable(false);
            linePythonHost.setEnable(false);
        }
        btnRelease.setOnClickListener(this::onReleaseClick);
        btnDebug.setOnClickListener(this::onDebugClick);
        btnAli.setOnClickListener(this::onAliClick);
        btnLocal.setOnClickListener(this::onLocalClick);
        lineHost.setText(AppConfig.getHost());
        linePythonHost.setText(AppConfig.getApiHost());
        lineVersion.setText(String.format("V%s(%s)", AppUtil.getVersionName(this), "04/11 15:37"));
        lineDefaultParams.getCheckBox().setChecked(SPUtil.getBoolean2("DEFAULT_PARAMS"));
        lineShowGuide.getCheckBox().setChecked(SPUtil.getBoolean2("showGuide"));
        // Checked when the stored value is below 1015. For example, 0 shows checked and 1015 shows
        // unchecked, which mirrors the mapping onBackPressed writes.
        lineShowUserAgreement.getCheckBox().setChecked(SPUtil.getInt2("UserAgreementVersion") < 1015);
        lineHideSplash.getCheckBox().setChecked(SPUtil.getBoolean2("HIDE_SPLASH"));
    }

    /**
     * There are two failure paths. A reply that is not ok shows the server's own code message. An
     * ok reply that saveLaunch rejects with null shows a fixed message. On success, the host line
     * is reread from the HOST preference rather than taken from the reply.
     */
    private void handleVerifyResult(Res2 res) {
        showLoading(false);
        if (res.isOk()) {
            if (AppConfig.saveLaunch(res) != null) {
                lineHost.setText(SPUtil.getString2("HOST"));
            } else {
                showError("验签失败");
            }
        } else {
            showError(res.getCode_msg());
        }
    }

    /**
     * Transport and other errors get their user text from ErrorMapper.toMessage.
     */
    private void handleVerifyError(Throwable th) {
        showLoading(false);
        showError(ErrorMapper.toMessage(th));
    }

    /**
     * Only the python host text changes here; lineHost keeps its old text until handleVerifyResult
     * reloads it. Setting GET_LAUNCH_OPTIONS to true makes the next initViews start with both
     * lines locked.
     */
    private void onReleaseClick(View v) {
        linePythonHost.setText("https://api.service.example/systool/");
        SPUtil.putString2("PY_HOST", "https://api.service.example/systool/");
        SPUtil.putBoolean2("GET_LAUNCH_OPTIONS", true);
        lineHost.setEnable(false);
        linePythonHost.setEnable(false);
        verifyHost();
    }

    /**
     * Both texts change, but only PY_HOST is stored now. HOST is stored from lineHost when the
     * user presses back. The lines are locked even though the flag is false.
     */
    private void onDebugClick(View v) {
        lineHost.setText("http://sit.service.example/");
        linePythonHost.setText("http://sitapi.service.example/");
        SPUtil.putString2("PY_HOST", "http://sitapi.service.example/");
        SPUtil.putBoolean2("GET_LAUNCH_OPTIONS", false);
        lineHost.setEnable(false);
        linePythonHost.setEnable(false);
    }

    /**
     * Unlike the release and debug presets, this one leaves both host lines editable, so the text
     * can be changed before going back.
     */
    private void onAliClick(View v) {
        lineHost.setText("https://newenvapp.service.example/");
        linePythonHost.setText("https://newenvapi.service.example/systool/");
        SPUtil.putString2("PY_HOST", "https://newenvapi.service.example/systool/");
        SPUtil.putBoolean2("GET_LAUNCH_OPTIONS", false);
        lineHost.setEnable(true);
        linePythonHost.setEnable(true);
    }

    /**
     * Same as the previous preset: the flag is false and both lines stay editable.
     */
    private void onLocalClick(View v) {
        lineHost.setText("http://192.168.1.247:5151/");
        linePythonHost.setText("http://192.168.1.253:5005/");
        SPUtil.putString2("PY_HOST", "http://192.168.1.253:5005/");
        SPUtil.putBoolean2("GET_LAUNCH_OPTIONS", false);
        lineHost.setEnable(true);
        linePythonHost.setEnable(true);
    }

    /**
     * Sends two independent requests. Each checks for a null reply, runs on the io scheduler and
     * delivers on the main thread. A version is cached only for an ok reply.
     */
    private void fetchStartupData() {
        // Fetch version
        ServiceLocator.getUserApi().checkVersion("A", App.sessionId)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!response.isOk()) return;
                    Version version = response.getResult();
                    // cache version
                    SPUtil.putObject("version", version);
                }, throwable -> {
                });
        // Fetch banners
        ServiceLocator.getSecondaryApi().listCar()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<List<Banner>>() {
                    @Override
                    public void accept(Res<List<Banner>> response) throws ServerException, JSONException {
                        super.accept(response);
                        // An empty or missing list skips cacheBanners, so whatever was cached
                        // earlier stays.
                        if (!CommonUtils.isListEmpty(response.getResult())) {
                            App.getInstance().cacheBanners(response.getResult());
                        }
                    }
                }, throwable -> {
                });
    }

    public void showLoading(boolean loading) {
        if (dialog == null)
            return;
        if (loading) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        SPUtil.putString2("HOST", lineHost.getSubmitValue());
        SPUtil.putString2("PY_HOST", linePythonHost.getSubmitValue());
        SPUtil.putBoolean2("DEFAULT_PARAMS", (Boolean) lineDefaultParams.getParam());
        SPUtil.putBoolean2("showGuide", (Boolean) lineShowGuide.getParam());
        // One checkbox sets two keys, showGuide and showGuide2, to the same value.
        SPUtil.putBoolean2("showGuide2", (Boolean) lineShowGuide.getParam());
        // Checked stores 0 and unchecked stores 1015, so initViews reads the checkbox back the
        // same way next time.
        SPUtil.putInt2("UserAgreementVersion", ((Boolean) lineShowUserAgreement.getParam()) ? 0 : 1015);
        SPUtil.putBoolean2("HIDE_SPLASH", (Boolean) lineHideSplash.getParam());
        ServiceLocator.clearApis();
        fetchStartupData();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before the dialog is made and initViews runs, because initViews
        // touches every bound field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        unbinder = ButterKnife.bind(this);
        dialog = PromptHelper.createLoadingDialog(this);
        initViews();
    }
}
