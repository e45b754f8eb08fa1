/*
 * Loads a list of JJData items as soon as the presenter is built, and later submits the user's
 * chosen codes for signing. Both requests run on the io scheduler and report on the Android main
 * thread. Each request turns loading on and clears it when the response or error arrives. Thrown
 * errors go to a handler that maps the throwable to a message. The list is shown only on an ok
 * response. The submit shows either the JujianSignResult or the server's error message.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.JujianSignPresenter;
import com.soltedor.hmnew.g.contract.JujianSignView;
import com.soltedor.hmnew.model.JJData;
import com.soltedor.hmnew.model.JujianSignResult;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.util.RequestBodies;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 签署界面
 */
public class JujianPresenter extends BasePresenter<JujianSignView> implements JujianSignPresenter {

    /**
     * The view must be attached before loadSignList, because that call uses view at once to show
     * loading.
     */
    public JujianPresenter(JujianSignView view) {
        attachView(view);
        loadSignList();
    }

    private void loadSignList() {
        view.setLoading(true);
        addDisposable(ServiceLocator.getJujianApi().selectJujianType3()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<List<JJData>>() {
                    @Override
                    public void accept(Res<List<JJData>> res) throws ServerException, JSONException {
                        super.accept(res);
                        // Loading is cleared before the result is checked. A non-ok list response
                        // therefore just hides the spinner and shows no message.
                        view.setLoading(false);
                        if (res.isOk()) {
                            List<JJData> signList = res.getResult();
                            view.showJJList(signList);
                        }
                    }
                }, e -> onLoadError(e)));
    }

    /**
     * Same behaviour as onLoadError. Both clear loading and then show the mapped message.
     */
    private void onSubmitError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    private void onLoadError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    @Override
    public void submitSign(HashMap<String, String> jjCodes) {
        view.setLoading(true);
        // This changes the caller's own map. The key stays in the map after the call, and any
        // earlier value under isAppUpdate is replaced.
        jjCodes.put("isAppUpdate", "1");

        addDisposable(ServiceLocator.getMainApi().applyJujianSign(RequestBodies.buildJsonBody(jjCodes))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<JujianSignResult>() {
                    @Override
                    public void accept(Res<JujianSignResult> res) throws ServerException, JSONException {
                        super.accept(res);
                        // Cleared before the branch, so both the success and failure paths leave
                        // loading off.
                        view.setLoading(false);
                        if (res.isOk()) {
                            JujianSignResult jjResult = res.getResult();
                            view.showSignResult(jjResult);
                        } else {
                            view.showError(res.getErrorMsg());
                        }
                    }
                }, e -> onSubmitError(e)));
    }
}
