/*
 * Loads home banners and launch data for a BannerView. loadBanners fetches the car list from the
 * home API on the IO scheduler and hands the result to the view on the main thread. Its failures
 * show a message through onLaunchError. loadLaunch takes its stream from AppConfig.requestLaunch
 * and gives the view the Launch that AppConfig.saveLaunch returns.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.BannerView;
import com.soltedor.hmnew.model.Banner;
import com.soltedor.hmnew.model.Launch;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.util.AppConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;

public class BannerPresenter extends BasePresenter<BannerView> implements com.soltedor.hmnew.g.contract.BannerPresenter {
	public BannerPresenter(BannerView view) {
		attachView(view);
	}

	private void onLaunchResult(Res2 res) {
		Launch launch = AppConfig.saveLaunch(res);
		view.showLaunch(launch);
	}

	private void onLaunchError(Throwable e) {
		view.showError(ErrorMapper.toMessage(e));
	}

	public void loadBanners() {
		addDisposable(ServiceLocator.getHomeApi().listCar()
				.compose(RxHelper.checkNotNullTransformer())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorCodeConsumer<List<Banner>>() {
					@Override
					public void accept(Res<List<Banner>> res) throws ServerException, JSONException {
						super.accept(res);
						// No isOk check is made here before the result goes to showBanners.
						view.showBanners(res.getResult());
					}
				}, e -> onLaunchError(e)));
	}

	public void loadLaunch() {
		// Only results reach onLaunchResult. Failures of the launch request are dropped without
		// anything being shown.
		addDisposable(AppConfig.requestLaunch().subscribe(res -> onLaunchResult(res), e -> {}));
	}
}
