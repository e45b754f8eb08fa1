/*
 * Loads one page of an order list whose endpoint, request fields and reply shape depend on the
 * OrderType. restoreState reads the type, a status value and the page from a Bundle and builds the
 * query from the SearchKeys given to the constructor. It then hands the request to one of three
 * subscribe helpers, each matched to a reply wrapper: Res2 with a plain list, Res with Page, or
 * Res with Page2. The helpers turn loading off, pass items to the view with a first-page flag, and
 * fall back to the network-error layer on failure. For pay orders shown in an OrderSegFragment, a
 * successful page also calls clearIsRead for the current tab.
 */
package com.soltedor.hmnew.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.alronia.androidkit.widget.container.LayersLayout;
import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.event.BankListEvent;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.enums.OrderType;
import com.soltedor.hmnew.g.contract.BundlePresenter;
import com.soltedor.hmnew.g.contract.ListView2;
import com.soltedor.hmnew.model.DeductAuthFourEle;
import com.soltedor.hmnew.model.JujianOrder;
import com.soltedor.hmnew.model.MochaOrder;
import com.soltedor.hmnew.model.Page;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.model.SearchKeys;
import com.soltedor.hmnew.ui.activity.OrderActivity;
import com.soltedor.hmnew.ui.fragment.OrderSegFragment;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.RequestBodies;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class OrderListPresenter extends BasePresenter<ListView2>
    implements BundlePresenter {

    /**
     * The list kind chosen in the constructor. restoreState replaces it with the value stored
     * under "pt".
     */
    private OrderType type;
    /**
     * Status filter restored from the Bundle, 0 when absent. Depending on the type it is sent as
     * isAbnormal, status, state or queryStatus, and for pay orders it is also compared with the
     * pager's tab index.
     */
    private int state;
    /**
     * Search criteria read on every restoreState call: name, amount, bank and the start and end
     * Calendars.
     */
    private SearchKeys keys;
    /**
     * Customer details read only by the authSign query. The three-argument constructor leaves it
     * null.
     */
    private DeductAuthFourEle deductAuth;

    public OrderListPresenter(ListView2 view, OrderType type, SearchKeys keys) {
        this(view, type, keys, null);
    }

    public OrderListPresenter(ListView2 view, OrderType type, SearchKeys keys,
                              DeductAuthFourEle ele) {
        attachView(view);
        this.type = type;
        this.keys = keys;
        // Record and order lists post a BankListEvent when the presenter is built; the other types
        // post nothing.
        if (type == OrderType.record || type == OrderType.order) {
            RxBusHelper.post(new BankListEvent());
        }
        deductAuth = ele;
    }

    @Override
    public void restoreState(Bundle state) {
        // The Bundle has to hold an OrderType under "pt". page defaults to 1 and state to 0 when
        // their keys are missing.
        type = (OrderType) state.getSerializable("pt");
        this.state = state.getInt("state", 0);
        int page = state.getInt("page", 1);
        Map<String, String> map = new HashMap<>();
        String startTime = "";
        String endTime = "";
        if (type == OrderType.auth) {
            String searchWord = keys.getName();
            if (!TextUtils.isEmpty(searchWord)) {
                // The auth list is queried only when a search name is present. With an empty name
                // no request is made and the view is left as it was.
                handleResult(ServiceLocator.getPayrouteApi().getUnverifiedOrdersFour(searchWord), page);
            }
        } else if (type == OrderType.authSign) {
            Calendar s = keys.getStartDate();
            Calendar e = keys.getEndDate();
            if (s != null && e != null) {
                startTime = CommonUtils.formatDateTimeFromCalendar(s);
                // The end Calendar is moved forward one day for formatting and moved back right
                // after, so the Calendar obtained from keys ends up as before. An end of day D is
                // sent as the formatted value of D plus one.
                e.add(Calendar.DATE, 1);
                endTime = CommonUtils.formatDateTimeFromCalendar(e);
                e.add(Calendar.DATE, -1);
            }
            // Start and end stay empty strings unless both dates are set. The four customer fields
            // come from deductAuth.
            handleResult(ServiceLocator.getPayrouteApi().getUnverifiedOrders(keys.getName(), startTime,
                endTime, deductAuth.getCustomer_id_card(),
                deductAuth.getCustomer_phone(), deductAuth.getCustomer_name(),
                deductAuth.getCustomer_bank_card()), page);
        } else if (type == OrderType.record) {
            // Record, order and sign lists share curPage and perPage with 10 rows per page. Their
            // dates are day-formatted and stay empty unless both ends are chosen.
            map.put("curPage", "" + page);
            map.put("perPage", "10");
            Calendar s = keys.getStartDate();
            Calendar e = keys.getEndDate();
            if (s != null && e != null) {
                startTime = CommonUtils.formatDayFromCalendar(s);
                endTime = CommonUtils.formatDayFromCalendar(e);
            }
            map.put("customerName", keys.getName());
            map.put("amountRange", keys.getAmount());
            map.put("beginDateTime", startTime);
            map.put("endDateTime", endTime);
            map.put("bankCode", keys.getBank());
            handlePage2Result(
                ServiceLocator.getFinanceApi().getDeductOrders(RequestBodies.buildSignedBody(map)),
                page);
        } else if (type == OrderType.order) {
            map.put("curPage", "" + page);
            map.put("perPage", "10");
            // Only this branch sends the state, as isAbnormal. It names the search field
            // searchWord, where the record list uses customerName.
            map.put("isAbnormal", "" + this.state);
            Calendar s = keys.getStartDate();
            Calendar e = keys.getEndDate();
            if (s != null && e != null) {
                startTime = CommonUtils.formatDayFromCalendar(s);
                endTime = CommonUtils.formatDayFromCalendar(e);
            }
            map.put("searchWord", keys.getName());
            map.put("amountRange", keys.getAmount());
            map.put("beginDateTime", startTime);
            map.put("endDateTime", endTime);
            map.put("bankCode", keys.getBank());
            handlePage2Result(
                ServiceLocator.getFinanceApi().getPayOrders(RequestBodies.buildSignedBody(map)),
                page);
        } else if (type == OrderType.sign) {
            map.put("curPage", "" + page);
            map.put("perPage", "10");
            Calendar s = keys.getStartDate();
            Calendar e = keys.getEndDate();
            if (s != null && e != null) {
                startTime = CommonUtils.formatDayFromCalendar(s);
                endTime = CommonUtils.formatDayFromCalendar(e);
            }
            map.put("searchWord", keys.getName());
            map.put("beginDateTime", startTime);
            map.put("endDateTime", endTime);
            handlePage2Result(
                ServiceLocator.getFinanceApi()
                    .getSignOrders(RequestBodies.buildSignedBody(map)), page);
        } else if (type == OrderType.product) {
            map.put("id", SPUtil.getUserId());
            map.put("page", "" + page);
            map.put("num", "10");
            Calendar s = keys.getStartDate();
            Calendar e = keys.getEndDate();
            if (s != null && e != null) {
                // the end day is inclusive, so query up to the following day
                Calendar ed = Calendar.getInstance();
                // A fresh Calendar is shifted so the end Calendar in keys is not altered. Both
                // bounds are sent as epoch milliseconds: an end at T ms becomes T + 86400000 when
                // no daylight-saving change falls in that day.
                ed.setTime(e.getTime());
                ed.add(Calendar.DATE, 1);
                startTime = "" + s.getTimeInMillis();
                endTime = "" + ed.getTimeInMillis();
            }
            String amount = keys.getAmount();
            // For product lists the amount key holds the product name, and "0" is treated as no
            // filter and sent as an empty string. The bank key holds the status.
            String searchWord = "0".equals(amount) ? "" : amount;
            map.put("borrowerInformation", keys.getName());
            map.put("productName", searchWord);
            map.put("status", keys.getBank());
            map.put("startTime", startTime);
            map.put("endTime", endTime);
            handlePage2Result(ServiceLocator.getFinanceApi().listFinancialOrders(map), page);
        } else if (type == OrderType.jujian) {
            map.put("pageNum", "" + page);
            map.put("pageSize", "10");
            map.put("status", "" + this.state);
            Observable<Res<Page<List<JujianOrder>>>> o;
            // Only states 1 and 2 have an endpoint. Any other state returns here before any
            // request is made.
            if (this.state == 1) {
                o = ServiceLocator.getFinanceApi().listContracts(map);
            } else if (this.state == 2) {
                o = ServiceLocator.getFinanceApi().listZqContracts(map);
            } else {
                return;
            }
            handlePagedResult(o, page);
        } else if (type == OrderType.mocha || type == OrderType.mochaFail) {
            Observable<Res<Page2<List<MochaOrder>>>> o;
            // The two mocha variants differ in paging keys (pageNum/pageSize versus page/num) and
            // both send form-encoded bodies; only mocha sends the state.
            if (type == OrderType.mocha) {
                map.put("pageNum", "" + page);
                map.put("pageSize", "10");
                map.put("state", "" + this.state);
                o = ServiceLocator.getFinanceApi()
                    .queryOrderHistory(RequestBodies.buildFormBody(map));
            } else {
                map.put("page", "" + page);
                map.put("num", "10");
                o = ServiceLocator.getFinanceApi().threeQueryList(RequestBodies.buildFormBody(map));
            }
            handlePage2Result(o, page);
        } else if (type == OrderType.mochaEnter) {
            map.put("pageNum", "" + page);
            map.put("pageSize", "10");
            map.put("queryStatus", "" + this.state);
            handlePage2Result(ServiceLocator.getFinanceApi().listCompanyOrders(map), page);
        } else if (type == OrderType.mochaEnterPay) {
            map.put("pageNum", "" + page);
            map.put("pageSize", "10");
            map.put("status", "" + this.state);
            handlePage2Result(ServiceLocator.getFinanceApi().listPayOrders(map), page);
        }
    }

    /**
     * Res2 replies carry no paging information, so onDataResult reports no next page.
     */
    private <T> void handleResult(Observable<Res2<List<T>>> o, int page) {
        addDisposable(o.compose(RxHelper.checkNotNullTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(res -> onDataResult(page, res),
                e -> onResultError(page, e)));
    }

    private <T> void handlePagedResult(
        Observable<Res<Page<List<T>>>> o, int page) {
        addDisposable(o.compose(RxHelper.checkNotNullTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorCodeConsumer<Page<List<T>>>() {
                @Override
                public void accept(Res<Page<List<T>>> res)
                    throws ServerException, JSONException {
                    // The base check runs first. An exception thrown here is passed by RxJava to
                    // onPagedError with the same page number.
                    super.accept(res);
                    view.setLoading(false);
                    if (res.isOk()) {
                        Page<List<T>> p = res.getResult();
                        view.showItems(p.getResult(), p.hasNextPage(),
                            page == 1);
                    } else {
                        // A non-OK reply shows the network-error layer on any page, while a thrown
                        // error does so only on page 1.
                        view.showTotalPages(LayersLayout.LAYER_NET_ERROR);
                        view.showError(res.getErrorMsg());
                    }
                }
            }, e -> onPagedError(page, e)));
    }

    private <T> void handlePage2Result(
        Observable<Res<Page2<List<T>>>> o, int page) {
        addDisposable(o.compose(RxHelper.checkNotNullTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorCodeConsumer<Page2<List<T>>>() {
                @Override
                public void accept(Res<Page2<List<T>>> res)
                    throws ServerException, JSONException {
                    // Same ordering as in handlePagedResult: if the base check throws, nothing
                    // below runs and onPage2Error handles the exception.
                    super.accept(res);
                    view.setLoading(false);
                    if (res.isOk()) {
                        Page2<List<T>> p = res.getResult();
                        // Unlike Page, Page2 needs the requested page number to decide whether
                        // more pages follow. page == 1 tells the view to replace its items rather
                        // than append.
                        view.showItems(p.getList(), p.hasNextPage(page),
                            page == 1);
                        // For the order type in OrderActivity, tab counts are refreshed only when
                        // the pager's current tab equals this presenter's state (OrdersActivity's
                        // lists have no tab counts).
                        if (type == OrderType.order && view instanceof OrderSegFragment) {
                            OrderSegFragment f = (OrderSegFragment) view;
                            // getActivity can return null once the fragment is detached, which the
                            // null check below covers. The cast assumes the host is an
                            // OrderActivity.
                            OrderActivity a =
                                (OrderActivity) f.getActivity();
                            if (a != null &&
                                a.pagerView.getPager().getCurrentItem() ==
                                    state) {
                                loadTabCount(state);
                            }
                        }
                    } else {
                        view.showTotalPages(LayersLayout.LAYER_NET_ERROR);
                        view.showError(res.getErrorMsg());
                    }
                }
            }, e -> onPage2Error(page, e)));
    }

    private void onDataResult(int page, Res2 res) {
        view.setLoading(false);
        if (res.isOk()) {
            // The raw cast treats getData as the item list. The failure text comes from code_msg
            // rather than getErrorMsg.
            view.showItems((List) res.getData(), false, page == 1);
        } else {
            view.showTotalPages(LayersLayout.LAYER_NET_ERROR);
            view.showError(res.getCode_msg());
        }
    }

    /**
     * The three error handlers behave the same way: turn loading off, show the mapped message, and
     * switch to the network-error layer only when page 1 failed.
     */
    private void onResultError(int page, Throwable error) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(error));
        if (page == 1) {
            view.showTotalPages(LayersLayout.LAYER_NET_ERROR);
        }
    }

    private void onPagedError(int page, Throwable error) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(error));
        if (page == 1) {
            view.showTotalPages(LayersLayout.LAYER_NET_ERROR);
        }
    }

    private void onPage2Error(int page, Throwable error) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(error));
        if (page == 1) {
            view.showTotalPages(LayersLayout.LAYER_NET_ERROR);
        }
    }

    /**
     * Calls clearIsRead with 1 and the tab state plus one, so tab index 0 is sent as 1 and index 2
     * as 3. The reply only goes through the base consumer, and the error lambda does nothing.
     */
    private void loadTabCount(int state) {
        addDisposable(
            ServiceLocator.getFinanceApi().clearIsRead(1, state + 1)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<>(), e -> {
                }));
    }

}
