/*
 * Checks for an app update from the settings page. The version request runs on an io thread with a
 * non-null check applied. The result is handled on the main thread: a failed result shows its
 * error message, and a successful one is stored under "version" and handed to the view. The
 * disposable is registered with addDisposable.
 */
package com.soltedor.hmnew.c;

import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.c.a.SettingContract;
import com.soltedor.hmnew.model.Version;
import com.soltedor.hmnew.tools.SPUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置页的检查更新：取当前平台的版本信息（与启动页相同的接口），保存后交给页面判断是否提示更新。
 */
public class SettingPresenterImpl extends BasePresenter<SettingContract.SettingViewContract>
        implements SettingContract.SettingPresenterContract {

    public SettingPresenterImpl(SettingContract.SettingViewContract view) {
        attachView(view);
    }

    @Override
    public void checkUpdate() {
        // "A" and App.sessionId are the request arguments; checkNotNullTransformer turns a null
        // reply into an error for the second callback.
        addDisposable(ServiceLocator.getUserApi().checkVersion("A", App.sessionId)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // The view may be gone by the time the reply arrives, so both callbacks check
                    // it before use.
                    if (view == null) return;
                    if (!res.isOk()) {
                        view.showAlert(res.getErrorMsg());
                        return;
                    }
                    Version version = res.getResult();
                    // Saved before the view is called, so the stored version is current whatever
                    // the dialog does.
                    SPUtil.putObject("version", version);
                    view.showUpdateDialog(version);
                }, e -> {
                    // ErrorMapper turns a network or server exception into display text.
                    if (view != null) view.showAlert(ErrorMapper.toMessage(e));
                }));
    }
}
