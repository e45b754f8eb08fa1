/*
 * Provides a code input and a button that requests an SMS code, after checking the parameters a
 * SmsParamsProvider supplies. The constructor creates the presenter first, then inflates the
 * layout and binds the views, and the click stream built there is handed to the presenter to
 * dispose. Each click disables the button, validates the parameters for the provider's api type,
 * and then either shows a message or subscribes to the presenter's sendSmsCode stream. The bundles
 * from that stream either update a countdown or restore the button. On detach the presenter is
 * detached and dropped, and then the bindings are released.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.g.contract.CaptchaPresenter;
import com.soltedor.hmnew.g.contract.CaptchaView;
import com.soltedor.hmnew.presenter.CaptchaPresenterImpl;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.util.PromptHelper;

public class CaptchaCodeLayout extends LinearLayout implements CaptchaView {

    @BindView(R.id.btnCaptcha)
    Button btnCaptcha;
    @BindView(R.id.captcha)
    EditText captcha;
    /**
     * Set through setOnReactGetPhoneInterface and read on every click, so it may be assigned after
     * construction.
     */
    SmsParamsProvider listener;
    private CaptchaPresenter presenter;
    private Unbinder unbinder;

    public CaptchaCodeLayout(Context context) {
        this(context, null);
    }

    public CaptchaCodeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptchaCodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // A default id is given only when none was set, so an id from XML is kept.
        if (getId() == View.NO_ID) {
            setId(R.id.captchaCCLayout);
        }
        // The presenter must exist before inflateLayout, which hands it the click subscription.
        setPresenter(new CaptchaPresenterImpl(this));
        inflateLayout(context);
    }

    public void setOnReactGetPhoneInterface(SmsParamsProvider listener) {
        this.listener = listener;
    }

    public String getInputString() {
        return captcha.getText().toString();
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // With no inflater available, nothing is inflated or bound and the view fields stay null.
        if (inflater == null) return;
        // NO_ID from getLayoutResId selects the default layout; subclasses supply their own
        // through an override.
        if (getLayoutResId() == View.NO_ID) {
            inflater.inflate(R.layout.captcha_code, this);
        } else {
            inflater.inflate(getLayoutResId(), this);
        }
        // Binding must follow inflation so that the button and input exist; the unbinder is
        // released on detach.
        unbinder = ButterKnife.bind(this);
        Disposable disposable = RxView.clicks(btnCaptcha)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(o -> {
                    // The button is disabled and relabelled before validation, so it cannot be
                    // tapped again until a result re-enables it.
                    captcha.requestFocus();
                    RxTextView.text(btnCaptcha).accept("正在获取...");
                    RxView.enabled(btnCaptcha).accept(false);
                    String msg = null;
                    HashMap<String, String> params = null;
                    // A missing provider or an empty parameter map produces a prompt message and
                    // no request.
                    if (listener == null || Validator.isEmpty(listener.getSendSMSParams())) {
                        msg = "请填写前置信息后再试";
                    } else {
                        params = listener.getSendSMSParams();
                        // api types 4 and 0 need the full customer details before sending
                        if (listener.getApiType() == 4
                                || listener.getApiType() == 0) {
                            // Checks run in order and stop at the first empty field. For example,
                            // if mobile is filled but customerName is empty, only the name prompt
                            // is shown.
                            if (Validator.isEmpty((Object) params.get("mobile"))) {
                                msg = "请填写手机号码";
                            } else if (Validator.isEmpty((Object) params.get("customerName"))) {
                                msg = "请填写客户名称";
                            } else if (Validator.isEmpty((Object) params.get("idCard"))) {
                                msg = "请填写身份证号码";
                            } else if (Validator.isEmpty((Object) params.get("bankCardNo"))) {
                                msg = "请填写银行卡号";
                            }
                        } else if (listener.getApiType() == 32) {
                            if (Validator.isEmpty((Object) params.get("amount"))) {
                                msg = "请填写金额";
                            }
                        } else {
                            if (Validator.isEmpty((Object) params.get("mobile"))) {
                                msg = "请填写手机号码";
                            }
                        }
                    }
                    // A request is made only when there are parameters and no message was set;
                    // otherwise the message travels downstream as a bundle and the button is
                    // restored there.
                    if (params != null && Validator.isEmpty((Object) msg)) {
                        return Observable.just(params)
                                .flatMap(p -> presenter.sendSmsCode(p, listener.getApiType()))
                                .onErrorReturn(e -> {
                                    Bundle error = new Bundle();
                                    error.putString("message", ErrorMapper.toMessage(e));
                                    return error;
                                });
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("message", msg);
                        return Observable.just(bundle);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> {
                    // A bundle with a value key carries the seconds left. A value of 0 restores
                    // the button; any other number becomes countdown text, so 45 shows 45 seconds
                    // remaining.
                    if (bundle.containsKey("value")) {
                        long total = bundle.getLong("value");
                        if (total == 0) {
                            RxView.enabled(btnCaptcha).accept(true);
                            RxTextView.text(btnCaptcha).accept("获取验证码");
                        } else {
                            RxTextView.text(btnCaptcha).accept("剩余 " + total + " 秒");
                        }
                    } else {
                        // Any bundle without a value, whether from validation or a mapped error,
                        // re-enables the button and shows its message if it has one.
                        RxView.enabled(btnCaptcha).accept(true);
                        RxTextView.text(btnCaptcha).accept("获取验证码");
                        if (bundle.containsKey("message")) {
                            String msg = bundle.getString("message");
                            showToast(msg);
                        }
                    }
                }, e -> {
                    // The error is shown and the button is restored here as well.
                    showToast(ErrorMapper.toMessage(e));
                    RxView.enabled(btnCaptcha).accept(true);
                    RxTextView.text(btnCaptcha).accept("获取验证码");
                });
        // The presenter owns this subscription and disposes of it in detachView, which runs on
        // detach.
        presenter.addDisposable(disposable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detachView();
            // The presenter is dropped after detachView, so it is not unsubscribed twice. View
            // bindings are released after it.
            presenter = null;
        }
        // The unbinder is nulled after use, because a second unbind on the same binding throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void setPresenter(CaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        PromptHelper.showProgressToast(msg);
    }

    /**
     * Loading state is not shown by this view.
     */
    @Override
    public void setLoading(boolean pullToRefresh) {

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * Called from the constructor, so an override runs before any field of the subclass has been
     * initialised and must not rely on one.
     */
    public int getLayoutResId() {
        return NO_ID;
    }

    /**
     * getSendSMSParams is called twice on each click, once for the emptiness check and once to
     * read the map, and getApiType is called several times.
     */
    public interface SmsParamsProvider {
        HashMap<String, String> getSendSMSParams();

        int getApiType();
    }
}
