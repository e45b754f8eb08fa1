/*
 * Decides at splash time whether a saved session can be restored from its token. startCountdown
 * reads the cached Launch settings and calls view.onCountdownTick without a request when they are
 * missing, in maintenance or forced, when the stored UserAgreementVersion is below 1015, or when
 * there is no token. Otherwise it logs in by token; on success it saves the user, then requests
 * permissions and app info side by side. Only a stored permission result leads to onCountdownEnd,
 * and a failed login or permission request also falls back to onCountdownTick. stopCountdown
 * separately caches the splash banner and the version check in SPUtil and ignores their errors.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.g.contract.ProgressPresenter;
import com.soltedor.hmnew.g.contract.ProgressView;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.model.Banner;
import com.soltedor.hmnew.model.Launch;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.model.Version;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SplashPresenter extends BasePresenter<ProgressView> implements ProgressPresenter {

    public SplashPresenter(ProgressView view) {
        attachView(view);
    }

    @Override
    public void startCountdown() {
        Launch launch = SPUtil.getLaunch();
        // A missing Launch is handled exactly like a maintenance flag of 1.
        if (launch == null || launch.getIs_maintain() == 1) {
            view.onCountdownTick();
        } else if (launch.getIs_forced() == 1) {
            view.onCountdownTick();
        } else if (SPUtil.getInt2("UserAgreementVersion") < 1015) {
            view.onCountdownTick();
        } else {
            // An empty token means there is no saved session, so no login request is made.
            String token = SPUtil.getUser().getToken();
            if (Validator.isEmpty(token)) {
                view.onCountdownTick();
                return;
            }
            // The arguments are 1, the saved user's type, the token and the cached "location"
            // string.
            addDisposable(ServiceLocator.getUserApi().loginByToken(1, SPUtil.getUser().getType(), token, SPUtil.getString2("location"))
                    .compose(RxHelper.checkNotNullTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLoginResult, this::onLoginError));
        }
    }

    private void onLoginResult(Res res) {
        // A null user in an otherwise delivered response counts as a failed login and goes to
        // onCountdownTick.
        User user = (User) res.getResult();
        if (user != null) {
            App.getInstance().saveUser(user);
            // Both follow-up requests run in parallel. Only the permission request decides how the
            // view proceeds; app info is only cached, and its errors are swallowed.
            addDisposable(ServiceLocator.getPayrouteApi().getPermission(2)
                    .compose(RxHelper.checkNotNullTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPermResult, this::onPermError));
            addDisposable(ServiceLocator.getPayrouteApi().getAppInfo()
                    .compose(RxHelper.checkNotNullTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res1 -> {
                        SPUtil.putObject("appInfo", res1.getData());
                    }, throwable -> {
                    }));
        } else {
            view.onCountdownTick();
        }
    }

    private void onLoginError(Throwable throwable) {
        view.onCountdownTick();
    }

    private void onPermResult(Res2 res) {
        // The data is stored under "perm" and the countdown ends without checking the response
        // code.
        SPUtil.putObject("perm", res.getData());
        view.onCountdownEnd();
    }

    private void onPermError(Throwable throwable) {
        view.onCountdownTick();
    }

    @Override
    public void stopCountdown() {
        // Two independent requests whose results are only written to SPUtil; neither one calls the
        // view.
        addDisposable(ServiceLocator.getHomeApi().listAdvertise()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isOk()) {
                        List<Banner> list = res.getResult();
                        // Stores the first banner under "splash". An empty list stores a blank
                        // Banner, so any earlier splash entry is overwritten.
                        if (!list.isEmpty()) {
                            SPUtil.putObject("splash", list.get(0));
                        } else {
                            SPUtil.putObject("splash", new Banner());
                        }
                    }
                }, throwable -> {
                }));
        addDisposable(ServiceLocator.getUserApi().checkVersion("A", App.sessionId)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A non-OK response leaves any previously cached "version" entry untouched.
                    if (!res.isOk()) return;
                    SPUtil.putObject("version", (Version) res.getResult());
                }, throwable -> {
                }));
    }
}
