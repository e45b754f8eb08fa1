/*
 * Keeps home-screen data loaded in the background through one shared instance. start fetches the
 * car banners once and registers bus listeners for five events: bank list, deduct product list,
 * unread order, unread message and user refresh. Each listener runs its network call on the io
 * scheduler and handles the result on the Android main thread. The result is cached in SPUtil or
 * App, and some results are also posted back on the bus. Listeners and fetches alike are collected
 * in one CompositeDisposable.
 */
package com.soltedor.hmnew.agent.manager;

import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.event.BankListEvent;
import com.soltedor.hmnew.agent.event.ProductListEvent;
import com.soltedor.hmnew.agent.event.UnreadMsgEvent;
import com.soltedor.hmnew.agent.event.UnreadOrderEvent;
import com.soltedor.hmnew.agent.event.UserRefreshEvent;
import com.soltedor.hmnew.agent.event.UserUpdatedEvent;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.RequestBodies;
import com.soltedor.hmnew.model.Banner;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.UnreadMsg;
import com.soltedor.hmnew.model.UnreadOrder;
import com.soltedor.hmnew.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class HomeDataManager {
    private static HomeDataManager instance;
    private CompositeDisposable disposables;

    private HomeDataManager() {}

    /**
     * Lazy singleton; locking on the class makes concurrent first calls share a single instance.
     */
    public static HomeDataManager getInstance() {
        synchronized (HomeDataManager.class) {
            return instance == null ? instance = new HomeDataManager() : instance;
        }
    }

    /* 加载 Banner 列表 */
    private void fetchBanners() {
        // ErrorCodeConsumer throws ServerException for error code 5101. RxJava passes an exception
        // thrown by the success consumer to the error consumer, which is empty here, so such a
        // response caches nothing. Other responses are cached only when isOk holds.
        addDisposable(ServiceLocator.getHomeApi()
                .listCar()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<List<Banner>>() {
                    @Override
                    public void accept(Res<List<Banner>> res) throws ServerException, JSONException {
                        super.accept(res);
                        if (res.isOk()) {
                            App.getInstance().cacheBanners(res.getResult());
                        }
                    }
                }, e -> {
                }));
    }

    /* 加载银行列表 */
    private void subscribeBankList() {
        // subscribe2 receives fetchBankList as the handler for each BankListEvent, and its error
        // handler discards failures.
        addDisposable(RxBusHelper.subscribe2(BankListEvent.class,
                this::fetchBankList,
                throwable -> {/* ignore */}));
    }

    /* 加载产品列表 */
    private void subscribeProductList() {
        addDisposable(RxBusHelper.subscribe2(ProductListEvent.class,
                this::fetchProductList,
                throwable -> {/* ignore */}));
    }

    /* 加载未读订单 */
    private void subscribeUnreadOrder() {
        addDisposable(RxBusHelper.subscribe2(UnreadOrderEvent.class,
                this::fetchUnreadOrder,
                throwable -> {/* ignore */}));
    }

    /* 加载未读消息 */
    private void subscribeUnreadMsg() {
        addDisposable(RxBusHelper.subscribe2(UnreadMsgEvent.class,
                this::fetchUnreadMsg,
                throwable -> {/* ignore */}));
    }

    /* 加载用户信息*/
    private void subscribeUserRefresh() {
        addDisposable(RxBusHelper.subscribe2(UserRefreshEvent.class,
                this::fetchUserInfo,
                throwable -> {/* ignore */}));
    }

    /* 加载银行列表*/
    private void fetchBankList(BankListEvent event) {
        // Every event starts a fresh request; whatever result the response holds is stored under
        // the key bankList, and failures are only logged.
        addDisposable(ServiceLocator.getHomeApi()
                .getBanks()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> SPUtil.putObject("bankList", res.getResult()),
                        throwable -> DebugLog.error(throwable.getMessage())));
    }

    /* 加载产品列表*/
    private void fetchProductList(ProductListEvent event) {
        // Same flow as fetchBankList, storing the deduct product types under the key productList.
        addDisposable(ServiceLocator.getHomeApi()
                .getDeductProducts()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> SPUtil.putObject("productList", res.getResult()),
                        throwable -> DebugLog.error(throwable.getMessage())));
    }

    /* 加载未读订单 */
    private void fetchUnreadOrder(UnreadOrderEvent event) {
        addDisposable(ServiceLocator.getOrderApi()
                .countUnread()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // The order data is cached under unreadOrder first, and then the same object
                    // is posted so that listeners for UnreadOrder receive it.
                    final UnreadOrder order = res.getResult();
                    SPUtil.putObject("unreadOrder", order);
                    RxBusHelper.post(order);
                }, throwable -> DebugLog.error(throwable.getMessage())));
    }

    /* 加载未读消息*/
    private void fetchUnreadMsg(UnreadMsgEvent event) {
        // The user id is read when the event arrives, not at start, and is sent as the JSON body
        // {"userId": id}.
        HashMap map = new HashMap();
        map.put("userId", SPUtil.getUserId());
        addDisposable(ServiceLocator.getHomeApi()
                .getUnreadPushCount(RequestBodies.buildJsonBody(map))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // The Integer count is wrapped in an UnreadMsg before posting, so listeners
                    // receive a typed object rather than a bare number.
                    UnreadMsg unreadMsg = new UnreadMsg();
                    unreadMsg.setCount(res.getResult());
                    RxBusHelper.post(unreadMsg);
                }, throwable -> DebugLog.error(throwable.getMessage())));
    }

    /* 加载用户信息*/
    private void fetchUserInfo(UserRefreshEvent event) {
        // Type and token are read from the stored user each time the event fires. A null user in
        // the result leaves the saved user untouched and posts nothing, and errors are dropped
        // silently.
        addDisposable(ServiceLocator.getUserApi()
                .loginByToken(1, SPUtil.getUser().getType(), SPUtil.getUser().getToken(), "")
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    final User user = res.getResult();
                    if (user != null) {
                        App.getInstance().saveUser(user);
                        RxBusHelper.post(new UserUpdatedEvent());
                    }
                }, e -> {
                }));
    }

    /**
     * The set is created lazily; this method is public, so other callers can attach their own
     * subscriptions to the same clear.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(disposable);
    }

    /**
     * This disposes the bus listeners as well as the fetches. The set itself is kept for the next
     * start.
     */
    public void clear() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Each call registers another full set of listeners, so calling start twice without clear in
     * between makes every event trigger duplicate fetches.
     */
    public void start() {
        fetchBanners();

        subscribeBankList();
        subscribeProductList();

        subscribeUnreadOrder();
        subscribeUnreadMsg();
        subscribeUserRefresh();
    }
}
