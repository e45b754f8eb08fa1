/*
 * Sends an apply request for one apply number through the user API and reports the outcome to the
 * attached ApplyView. The request runs on the IO scheduler and its answer is handled on the
 * Android main thread, so the view calls below run on the UI thread. Loading is switched on before
 * the request and switched off after an ok answer, an error answer, or a stream failure.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.ApplyView;
import com.soltedor.hmnew.model.Res;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

public class ApplyPresenter extends BasePresenter<ApplyView> implements com.soltedor.hmnew.g.contract.ApplyPresenter {
	public ApplyPresenter(ApplyView view) {
		attachView(view);
	}

	/**
	 * Handles stream failures. ErrorMapper turns the Throwable into text, and loading is cleared
	 * here because the answer callback does not run.
	 */
	private void onApplyError(Throwable e) {
		view.showError(ErrorMapper.toMessage(e));
		view.setLoading(false);
	}

	@Override
	public void apply(String applyNo) {
		view.setLoading(true);
		addDisposable(ServiceLocator.getUserApi().addIdea(applyNo)
				.compose(RxHelper.checkNotNullTransformer())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorCodeConsumer<Object>() {
					@Override
					public void accept(Res<Object> res) throws ServerException, JSONException {
						super.accept(res);

						// A non-ok answer still ends normally: its server message is shown in
						// place of onApplyDone.
						if (res.isOk()) {
							view.onApplyDone();
						} else {
							view.showError(res.getErrorMsg());
						}
						view.setLoading(false);
					}
				}, e -> onApplyError(e)));
	}
}
