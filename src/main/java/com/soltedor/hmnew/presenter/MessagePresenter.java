/*
 * Backs the push-message screen. loadPage fetches one page of messages for the stored user id.
 * refresh asks the server to drop all pushes and shows the empty state. loadMore posts a type "1"
 * update for the user and then shows the empty state. Each request runs on the IO scheduler, is
 * observed on the main thread and is registered with addDisposable. Replies go through
 * ErrorCodeConsumer's own accept before the view is touched; anything it throws is handed by
 * RxJava to the error lambda of the same subscribe call.
 */
package com.soltedor.hmnew.presenter;

import com.alronia.androidkit.widget.container.LayersLayout;
import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.MsgPresenter;
import com.soltedor.hmnew.g.contract.MsgView;
import com.soltedor.hmnew.model.Msg;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.RequestBodies;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MessagePresenter extends BasePresenter<MsgView>
    implements MsgPresenter {

    public MessagePresenter(MsgView view) {
        attachView(view);
    }

    @Override
    public void loadPage(int page) {
        // A page holds 20 messages. The same page number goes to the server and, with the result,
        // back to showMessages.
        addDisposable(
            ServiceLocator.getHomeApi().getPushMessages(SPUtil.getUserId(), 20, page)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Page2<List<Msg>>>() {
                    @Override
                    public void accept(Res<Page2<List<Msg>>> result)
                        throws ServerException, JSONException {
                        // If the base check throws, the view gets nothing here and handlePageError
                        // runs with the same page number.
                        super.accept(result);
                        if (result.isOk()) {
                            view.showMessages(result.getResult(), page);
                        } else {
                            view.showError(result.getErrorMsg());
                        }
                    }
                }, e -> handlePageError(page, e))
        );
    }

    @Override
    public void refresh() {
        // Of the three actions, only refresh switches the loading state on and off. loadPage and
        // loadMore leave it untouched.
        view.setLoading(true);
        addDisposable(
            ServiceLocator.getHomeApi().dropAllPush()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> result)
                        throws ServerException, JSONException {
                        super.accept(result);
                        // Loading is turned off before the OK check, so both branches end with the
                        // spinner hidden.
                        view.setLoading(false);
                        if (result.isOk()) {
                            view.showEmpty();
                        } else {
                            view.showError(result.getErrorMsg());
                        }
                    }
                }, e -> onRefreshError(e))
        );
    }

    @Override
    public void loadMore() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPUtil.getUserId());
        // The body carries the stored user id and a fixed type of "1". showEmpty then runs for any
        // reply that passes the base check, whatever isOk reports, and the error lambda does
        // nothing.
        map.put("type", "1");
        addDisposable(
            ServiceLocator.getHomeApi().modifyPushData(RequestBodies.buildJsonBody(map))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> result)
                        throws ServerException, JSONException {
                        super.accept(result);
                        view.showEmpty();
                    }
                }, e -> {
                })
        );
    }

    private void handlePageError(int page, Throwable error) {
        view.showError(ErrorMapper.toMessage(error));
        // Only a failed first page switches the view to the network-error layer. A failed later
        // page only shows the message.
        if (page == 1) {
            view.showCount(LayersLayout.LAYER_NET_ERROR);
        }
    }

    /**
     * Error handler for refresh. It mirrors the non-OK branch and also turns loading off.
     */
    private void onRefreshError(Throwable error) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(error));
    }

}
