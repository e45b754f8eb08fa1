/*
 * Sends one of two JSON requests built from a map the caller supplies. submitQuery posts to
 * updateReApply and loadQuery posts to companyQueryQuota. Both turn loading on, run on the io
 * scheduler, deliver on the main thread and clear loading after the response or the error. Either
 * request calls onQueryDone on success, so the view cannot tell the two apart by that callback. On
 * failure, loadQuery sends error code 5099 to showQueryCount and everything else to showError.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.QueryPresenter;
import com.soltedor.hmnew.g.contract.QueryView;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.util.RequestBodies;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;

public class QueryFormPresenter extends BasePresenter<QueryView> implements QueryPresenter {

    public QueryFormPresenter(QueryView view) {
        attachView(view);
    }

    /**
     * Error path for loadQuery. It clears loading and then shows the mapped message.
     */
    private void onUpdateError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    /**
     * Error path for submitQuery, with the same behaviour as onUpdateError.
     */
    private void onSubmitFormError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    @Override
    public void submitQuery(HashMap<String, Object> params) {
        view.setLoading(true);
        addDisposable(ServiceLocator.getMainApi().updateReApply(RequestBodies.buildJsonBody(params))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        super.accept(res);
                        int errorCode = res.getErrorCode();

                        // Unlike loadQuery, every non-ok code shows the server's message. No code
                        // gets special handling.
                        if (res.isOk()) {
                            view.onQueryDone();
                        } else {
                            view.showError(res.getErrorMsg());
                        }
                        // Runs after both branches, so loading ends whatever the result.
                        view.setLoading(false);
                    }
                }, e -> onSubmitFormError(e)));
    }

    @Override
    public void loadQuery(HashMap<String, Object> infoMap) {
        view.setLoading(true);
        addDisposable(ServiceLocator.getMainApi().companyQueryQuota(RequestBodies.buildJsonBody(infoMap))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        super.accept(res);
                        int errorCode = res.getErrorCode();
                        if (res.isOk()) {
                            view.onQueryDone();
                        } else {
                            // Only code 5099 is passed to showQueryCount, and it is passed as the
                            // raw code.
                            if (errorCode == 5099) {
                                view.showQueryCount(errorCode);
                            } else {
                                view.showError(res.getErrorMsg());
                            }
                        }
                        view.setLoading(false);
                    }
                }, e -> onUpdateError(e)));
    }
}
