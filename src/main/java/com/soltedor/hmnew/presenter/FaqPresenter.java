/*
 * Searches the FAQ list by question name and shows one page of results on the attached FaqView.
 * The request runs on the IO scheduler with its answer handled on the main thread. Loading is
 * switched on first and off again after an ok answer, an error answer, or a stream failure.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.FaqView;
import com.soltedor.hmnew.model.Faq;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.model.Res;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;

public class FaqPresenter extends BasePresenter<FaqView> implements com.soltedor.hmnew.g.contract.FaqPresenter {
	public FaqPresenter(FaqView view) {
		attachView(view);
	}

	/**
	 * Covers stream failures, where the answer callback never runs. It converts the Throwable with
	 * ErrorMapper and clears loading.
	 */
	private void onFaqError(Throwable e) {
		view.showError(ErrorMapper.toMessage(e));
		view.setLoading(false);
	}

	@Override
	public void loadFaq(String questionName) {
		view.setLoading(true);
		// The search text and the fixed arguments 10000 and 1 are passed to getProblemList
		// unchanged.
		addDisposable(ServiceLocator.getHomeApi().getProblemList(questionName, 10000, 1)
				.compose(RxHelper.checkNotNullTransformer())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorCodeConsumer<Page2<List<Faq>>>() {
					@Override
					public void accept(Res<Page2<List<Faq>>> res) throws ServerException, JSONException {
						super.accept(res);

						// An ok answer passes the whole Page2 to the view; any other answer shows
						// its server message.
						if (res.isOk()) {
							view.showFaqs(res.getResult());
						} else {
							view.showError(res.getErrorMsg());
						}
						view.setLoading(false);
					}
				}, e -> onFaqError(e)));
	}
}
