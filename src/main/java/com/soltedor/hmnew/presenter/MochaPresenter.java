/*
 * Drives a switch and a row of tabs from server data. When the presenter is built, it fetches a
 * free-count text and passes it to showText. setSwitch fetches a type list, caches it under
 * "mcEnterTypeList" and confirms the switch state. selectTab queries a balance for one type and
 * chooses between a count, a price title or tab 0. Every request runs on the io scheduler and
 * reports on the main thread. Error codes 2 and 3 go to showTab instead of being shown as
 * messages.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.SwitchPresenter;
import com.soltedor.hmnew.g.contract.SwitchView;
import com.soltedor.hmnew.model.MCEnterTypeList;
import com.soltedor.hmnew.model.MochaBalance;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.RequestBodies;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;

public class MochaPresenter extends BasePresenter<SwitchView> implements SwitchPresenter {

    public MochaPresenter(SwitchView view) {
        attachView(view);
        loadEnterTypes();
    }

    /**
     * This request never touches loading, and its error handler only shows a message. The spinner
     * is therefore unaffected by this initial load.
     */
    private void loadEnterTypes() {
        addDisposable(ServiceLocator.getMainApi().getFreeCount()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<String>() {
                    @Override
                    public void accept(Res<String> res) throws ServerException, JSONException {
                        super.accept(res);
                        if (res.isOk()) {
                            String cue = res.getResult();
                            view.showText(cue);
                        } else {
                            view.showError(res.getErrorMsg());
                        }
                    }
                }, e -> onLoadTypesError(e)));
    }

    /**
     * Same behaviour as onTypeListError. Both clear loading, which setSwitch or selectTab turned
     * on.
     */
    private void onBalanceError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    private void onTypeListError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    /**
     * Loading is not cleared here, because loadEnterTypes never turns it on.
     */
    private void onLoadTypesError(Throwable e) {
        view.showError(ErrorMapper.toMessage(e));
    }

    @Override
    public void setSwitch(boolean on) {
        view.setLoading(true);
        // on=true requests type 1 and on=false requests type 2.
        addDisposable(ServiceLocator.getMainApi().getTypeData(!on ? 2 : 1)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<MCEnterTypeList>() {
                    @Override
                    public void accept(Res<MCEnterTypeList> res) throws ServerException, JSONException {
                        super.accept(res);
                        int errorCode = res.getErrorCode();
                        if (res.isOk()) {
                            MCEnterTypeList list = res.getResult();
                            // The list is cached before showSwitchState, so a view that reads
                            // "mcEnterTypeList" at that point sees the new list.
                            SPUtil.putObject("mcEnterTypeList", list);
                            view.showSwitchState(on);
                        } else {
                            // The raw code 2 or 3 becomes the tab index passed to showTab.
                            if (errorCode == 3 || errorCode == 2) {
                                view.showTab(errorCode);
                            } else {
                                view.showError(res.getErrorMsg());
                            }
                        }

                        view.setLoading(false);
                    }
                }, e -> onTypeListError(e)));
    }

    @Override
    public void selectTab(int type) {
        // The type goes as a string in a form body.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        Observable<Res<MochaBalance>> observable;
        // Types 7, 8 and 9 use visitorsQueryQuota and all others use queryQuota. Both return
        // Res<MochaBalance>, so one subscriber handles either.
        if (type == 7 || type == 8 || type == 9) {
            observable = ServiceLocator.getMainApi().visitorsQueryQuota(RequestBodies.buildFormBody(params));
        } else {
            observable = ServiceLocator.getMainApi().queryQuota(RequestBodies.buildFormBody(params));
        }

        // The request only starts at subscribe, so setting loading after building the observable
        // still comes before any network work.
        view.setLoading(true);
        addDisposable(observable
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<MochaBalance>() {
                    @Override
                    public void accept(Res<MochaBalance> res) throws ServerException, JSONException {
                        super.accept(res);
                        int errorCode = res.getErrorCode();
                        if (res.isOk()) {
                            MochaBalance balance = res.getResult();

                            // Types 7 to 9 are judged by num. If num is 0 or less, the price
                            // becomes the tab title. For example, num 0 with price 5 shows "5",
                            // and num 2 shows the count.
                            if (type == 7 || type == 8 || type == 9) {
                                if (balance.getNum() <= 0) {
                                    view.showTabTitle(type, "" + balance.getPrice());
                                } else {
                                    view.showCount(type);
                                }
                            } else {
                                // Other types are judged by amount against price. Amount 3 with
                                // price 5 selects tab 0. An amount equal to the price counts as
                                // enough and shows the count.
                                if (balance.getAmount() < balance.getPrice()) {
                                    view.showTab(0);
                                } else {
                                    view.showCount(type);
                                }
                            }
                        } else {
                            if (errorCode == 3 || errorCode == 2) {
                                view.showTab(errorCode);
                            } else {
                                view.showError(res.getErrorMsg());
                            }
                        }
                        view.setLoading(false);
                    }
                }, e -> onBalanceError(e)));
    }
}
