/*
 * Logs in with a phone number and password, then on success starts two follow-up account requests.
 * bindAccount checks that both inputs are non-empty, AES-encrypts them and sends them together
 * with the stored location. onBindResult saves the returned user, then fires the permission
 * request and the app-info request side by side. The permission response decides the outcome:
 * loading stays on until it arrives, and only on an ok response is its data cached under "perm"
 * before onBindDone. The app-info data is cached under "appInfo", and failures of that request are
 * ignored.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.g.contract.BindPresenter;
import com.soltedor.hmnew.g.contract.BindView2;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.util.AesUtils;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.Validator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<BindView2> implements BindPresenter {

    public LoginPresenter(BindView2 view) {
        attachView(view);
    }

    /**
     * The permission data is cached before onBindDone, so the screen that follows can already read
     * "perm".
     */
    private void onLoginResult(Res res, Res2 res2) {
        view.setLoading(false);
        if (res2.isOk()) {
            SPUtil.putObject("perm", res2.getData());
            view.onBindDone();
        } else {
            view.showError(res2.getCode_msg());
        }
    }

    private void onLoginError(Throwable e) {
        view.showError(ErrorMapper.toMessage(e));
        view.setLoading(false);
    }

    /**
     * Handles the login response. An ok response with a non-null user continues the flow. Every
     * other case shows the server message and clears loading.
     */
    private void onBindResult(Res res) {
        if (res.isOk()) {
            // Res is used raw here, so the result has to be cast to User.
            User user = (User) res.getResult();
            if (user != null) {
                App.getInstance().saveUser(user);

                // 获取权限信息
                addDisposable(ServiceLocator.getAccountApi().getPermission(2)
                        .compose(RxHelper.checkNotNullTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(res2 -> onLoginResult(res, res2), e -> onLoginError(e)));

                // 应用信息
                addDisposable(ServiceLocator.getAccountApi().getAppInfo()
                        .compose(RxHelper.checkNotNullTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(res2 -> SPUtil.putObject("appInfo", res2.getData()),
                                (e) -> {
                                }));
            } else {
                view.showError(res.getErrorMsg());
                view.setLoading(false);
            }
        } else {
            view.showError(res.getErrorMsg());
            view.setLoading(false);

            // The stored user object is kept, but its token is blanked and its type set to 3
            // before it is written back under "user".
            if (res.getErrorCode() == 5101) { // 清除本地登录凭证
                User user = SPUtil.getUser();
                user.setToken("");
                user.setType(3);
                SPUtil.putObject("user", user);
            }
        }
    }

    private void onUserInfoError(Throwable e) {
        view.showError(ErrorMapper.toMessage(e));
        view.setLoading(false);
    }

    @Override
    public void bindAccount(String userPhone, String userPass) {
        // The phone number is checked before the password, so only the first missing value is
        // reported.
        if (Validator.isEmpty(userPhone)) {
            view.showError("请输入手机号码");
            return;
        }

        if (Validator.isEmpty(userPass)) {
            view.showError("请输入密码");
            return;
        }

        // Loading is set only after both checks pass, so an early return never leaves it on.
        view.setLoading(true);
        String loc = SPUtil.getString2("location");

        addDisposable(ServiceLocator.getLoginApi().loginByAccount(1, 3, AesUtils.encryptAes(userPhone), AesUtils.encryptAes(userPass), loc)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onBindResult(res), e -> onUserInfoError(e)));
    }
}
