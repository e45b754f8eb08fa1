/*
 * Loads one page of a product, commission or deduction list into a PeriodView, choosing the
 * endpoint by the pageType fixed at construction. restoreState reads the page number and sign
 * order id from a Bundle and starts the matching request. Types 1 and 3 fetch ProductComm pages
 * and convert them to ProductApply. Type 2 fetches ProductApply pages directly, and type 4 fetches
 * DeductPeriod entries for a sign order. Any other pageType starts no request. Answers are handled
 * on the main thread, and failures on page 1 switch the layout to its network error layer.
 */
package com.soltedor.hmnew.presenter;

import android.os.Bundle;

import com.alronia.androidkit.widget.container.LayersLayout;
import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.PeriodPresenter;
import com.soltedor.hmnew.g.contract.PeriodView;
import com.soltedor.hmnew.model.DeductPeriod;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.model.ProductApply;
import com.soltedor.hmnew.model.ProductComm;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.util.RequestBodies;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class ProductListPresenter extends BasePresenter<PeriodView> implements PeriodPresenter {
	/**
	 * Selects the endpoint in restoreState. Valid values are 1 to 4; other values make
	 * restoreState do nothing.
	 */
	private int pageType;

	public ProductListPresenter(PeriodView view, int pageType) {
		this.attachView(view);

		this.pageType = pageType;
	}

	/**
	 * Every failure shows its message. Only a failure on page 1 also switches the view to
	 * LayersLayout.LAYER_NET_ERROR; later pages get just the message.
	 */
	private void onCommListError(int page, Throwable e) {
		view.showError(ErrorMapper.toMessage(e));
		if (page == 1) {
			view.showIndex(LayersLayout.LAYER_NET_ERROR);
		}
	}

	private void onApplyListError(int page, Throwable e) {
		view.showError(ErrorMapper.toMessage(e));
		if (page == 1) {
			view.showIndex(LayersLayout.LAYER_NET_ERROR);
		}
	}

	private void onDeductPeriodError(int page, Throwable e) {
		view.showError(ErrorMapper.toMessage(e));
		if (page == 1) {
			view.showIndex(LayersLayout.LAYER_NET_ERROR);
		}
	}

	/**
	 * Keeps the page number and maps each ProductComm through toApply in list order, so an empty
	 * list yields an empty page. comms.getList() must not be null, or the loop throws.
	 */
	private Page2<List<ProductApply>> convertToApplyPage(Page2<List<ProductComm>> comms) {
		Page2<List<ProductApply>> applyPage = new Page2<>();
		applyPage.setPage(comms.getPage());
		List<ProductApply> list = new ArrayList<>();
		for (ProductComm productComm : comms.getList()) {
			list.add(productComm.toApply());
		}
		applyPage.setList(list);
		return applyPage;
	}

	@Override
	public void restoreState(Bundle state) {
		// Defaults to page 1 when the Bundle has no "page" entry, and the sign order id defaults
		// to the empty string.
		int page = state.getInt("page", 1);
		String signOrderId = state.getString("signNo", "");
		// Page types 1 and 3 load ProductComm pages and convert them to ProductApply
		if (pageType == 1 || pageType == 3) {
			HashMap<String, String> params = new HashMap<>();
			// Paging is sent as strings: page 3 becomes pageNum "3". The page size is always "10".
			params.put("pageNum", "" + page);
			params.put("pageSize", "10");

			// Exactly one of the two branches below assigns this, because the enclosing condition
			// allows only types 1 and 3.
			Observable<Res<Page2<List<ProductComm>>>> ob = null;
			if (pageType == 1) {
				ob = ServiceLocator.getFinanceApi().listAppCommissions(params);
			} else if (pageType == 3) {
				ob = ServiceLocator.getFinanceApi().listPendingCommissions(params);
			}
			addDisposable(ob
					.compose(RxHelper.checkNotNullTransformer())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ErrorCodeConsumer<Page2<List<ProductComm>>>() {
						@Override
						public void accept(Res<Page2<List<ProductComm>>> res) throws ServerException, JSONException {
							super.accept(res);
							if (res.isOk()) {
								view.showProducts(convertToApplyPage(res.getResult()), page);
							} else {
								// A non-ok answer still calls showProducts, with null for this
								// page, before the message is shown.
								view.showProducts(null, page);
								view.showError(res.getErrorMsg());
							}
						}
					}, e -> onCommListError(page, e)));
		} else if (pageType == 2) {
			HashMap<String, String> params = new HashMap<>();
			params.put("pageNum", "" + page);
			params.put("pageSize", "10");
			addDisposable(ServiceLocator.getFinanceApi().listApplyCash(params)
					.compose(RxHelper.checkNotNullTransformer())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ErrorCodeConsumer<Page2<List<ProductApply>>>() {
						@Override
						public void accept(Res<Page2<List<ProductApply>>> res) throws ServerException, JSONException {
							super.accept(res);
							if (res.isOk()) {
								view.showProducts(res.getResult(), page);
							} else {
								view.showProducts(null, page);
								view.showError(res.getErrorMsg());
							}
						}
					}, e -> onApplyListError(page, e)));
		} else if (pageType == 4) {
			// The sign order id comes from the "signNo" Bundle key. The page number is not sent
			// here; it is only passed through to showPeriods and the error handler.
			HashMap<String, Object> params = new HashMap<>();
			params.put("signOrderId", signOrderId);
			addDisposable(ServiceLocator.getFinanceApi().getRelatedDeductOrders(RequestBodies.buildSignedBody(params))
					.compose(RxHelper.checkNotNullTransformer())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ErrorCodeConsumer<List<DeductPeriod>>() {
						@Override
						public void accept(Res<List<DeductPeriod>> res) throws ServerException, JSONException {
							super.accept(res);
							if (res.isOk()) {
								view.showPeriods(res.getResult(), page);
							} else {
								// As with the product lists, a non-ok answer gives the view null
								// for this page and then the message.
								view.showPeriods(null, page);
								view.showError(res.getErrorMsg());
							}
						}
					}, e -> onDeductPeriodError(page, e)));
		}
	}
}
