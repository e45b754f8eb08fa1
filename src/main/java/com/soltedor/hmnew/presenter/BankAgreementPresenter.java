/*
 * Loads pages of bank agreement records for a BankAgreementView, always asking the payroute API
 * for 20 items per page. The request runs on the io scheduler and its result arrives on the main
 * thread. A response with an OK code hands the data and the page number to the view, and any other
 * code shows the server's message. A stream error shows a mapped message and, for page 1 only,
 * switches the view to the network-error layer. The subscription is registered through
 * addDisposable on the base presenter.
 */
package com.soltedor.hmnew.presenter;

import com.alronia.androidkit.widget.container.LayersLayout;
import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ResCodeConsumer;
import com.soltedor.hmnew.g.contract.BankAgreementView;
import com.soltedor.hmnew.model.BankAgreement;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.model.Res2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BankAgreementPresenter extends BasePresenter<BankAgreementView> implements com.soltedor.hmnew.g.contract.BankAgreementPresenter{

    public BankAgreementPresenter(BankAgreementView view) {
        attachView(view);
    }


    @Override
    public void loadPage(int page) {
        // The requested page number is captured by both handlers, so showAgreements and
        // onLoadError know which page the result belongs to.
        addDisposable(ServiceLocator.getPayrouteApi().getPaySAOrders(page, 20)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResCodeConsumer<Page2<List<BankAgreement>>>() {
                    @Override
                    public void accept(Res2<Page2<List<BankAgreement>>> res2) throws ServerException {
                        // The ResCodeConsumer's own handling runs before the isOk branch, and it
                        // is declared to throw ServerException.
                        super.accept(res2);
                        if (res2.isOk()) {
                            view.showAgreements(res2.getData(), page);
                        } else {
                            view.showError(res2.getCode_msg());
                        }
                    }
                }, throwable -> onLoadError(page, throwable)));
    }

    private void onLoadError(int page, Throwable throwable) {
        view.showError(ErrorMapper.toMessage(throwable));
        // Only a failure on the first page replaces the whole layout with the network-error layer;
        // later pages show the message and leave the current layer as it is.
        if (page == 1) {
            view.showTotal(LayersLayout.LAYER_NET_ERROR);
        }
    }
}
