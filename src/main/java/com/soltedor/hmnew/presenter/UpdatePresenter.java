/*
 * Serves a launch screen with two separate flows. checkUpdate fetches product balance figures,
 * stores the apply amount and the commission as floats, then asks the view to show the splash.
 * skipLaunch waits on AppConfig.requestLaunchDelayed(2), saves the launch data, then compares its
 * latest version with a fixed local versionCode. Depending on the result, it offers the update or
 * reports that the app is current.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.LaunchPresenter;
import com.soltedor.hmnew.g.contract.LaunchView;
import com.soltedor.hmnew.util.AppConfig;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.model.Launch;
import com.soltedor.hmnew.model.ProductBalance;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.Res2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

public class UpdatePresenter extends BasePresenter<LaunchView> implements LaunchPresenter {

    public UpdatePresenter(LaunchView view) {
        attachView(view);
    }

    /**
     * Loading is cleared first, so every branch below, including a null launch that shows nothing,
     * leaves it off.
     */
    private void onLaunchResult(Res2 res) {
        view.setLoading(false);

        if (res.isOk()) {
            Launch launch = AppConfig.saveLaunch(res);
            int versionCode = 1015; //当前版本

            if (launch != null) {
                // For example, a latest_ver of 1016 is above 1015 and offers the update. A
                // latest_ver of 1015 or lower shows the up-to-date message.
                if (versionCode < launch.getLatest_ver()) {
                    view.showLaunchInfo(launch);
                } else {
                    view.showError("当前是最新版本");
                }
            }
        } else {
            view.showError(res.getCode_msg());
        }
    }

    private void onLaunchError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    /**
     * Loading is not cleared here, because checkUpdate never sets it.
     */
    private void onBalanceError(Throwable e) {
        view.showError(ErrorMapper.toMessage(e));
    }

    @Override
    public void checkUpdate() {
        addDisposable(ServiceLocator.getMainApi().getApplyCashBalance()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<ProductBalance>() {
                    @Override
                    public void accept(Res<ProductBalance> res) throws ServerException, JSONException {
                        super.accept(res);
                        // A non-ok response shows the message and returns before storing anything,
                        // so showSplash is never called.
                        if (!res.isOk()) {
                            view.showError(res.getErrorMsg());
                            return;
                        }
                        ProductBalance balance = res.getResult();
                        // Both values are stored before showSplash, so the next screen can read
                        // them.
                        SPUtil.putFloat2("productApplyCash", balance.getApplyMoney());
                        SPUtil.putFloat2("productCommission", balance.getCommission());

                        view.showSplash();
                    }
                }, e -> onBalanceError(e)));
    }

    @Override
    public void skipLaunch() {
        view.setLoading(true);

        // This chain adds no scheduler calls, so the threads that deliver the result depend on the
        // observable that AppConfig returns.
        addDisposable(AppConfig.requestLaunchDelayed(2)
                .subscribe(res -> onLaunchResult(res), e -> onLaunchError(e)));
    }
}
