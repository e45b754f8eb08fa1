/*
 * Hosts the home screen's HomeView. initViews builds a BannerPresenter on that view, loads banners
 * and launch data, and keeps it as the fragment's presenter. It also fetches financial messages on
 * an io thread and, on the main thread, shows them in an ad dialog when the list is not empty. The
 * banner is paused and resumed with the fragment, and the message subscription is disposed when
 * the view is destroyed.
 */
package com.soltedor.hmnew.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.BannerPresenter;
import com.soltedor.hmnew.model.PopupAD;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.ui.views.HomeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;

public class HomeFragment extends PresenterFragment<BannerPresenter> {
    @BindView(R.id.fragment_homeView)
    HomeView fragmentHomeView;

    /**
     * Subscription for the popup-ad request; kept so onDestroyView can cancel it.
     */
    private Disposable popupAdDisposable;

    public static PresenterFragment newInstance() {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(new Bundle());
        return homeFragment;
    }

    @Override
    public void onDestroyView() {
        // Disposed before super.onDestroyView so a late response cannot open a dialog for a view
        // that is gone.
        if (popupAdDisposable != null) {
            popupAdDisposable.dispose();
            popupAdDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner playback follows the fragment's visibility: paused here, resumed in onResume.
        fragmentHomeView.setBannerPaused(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentHomeView.setBannerPaused(false);
    }

    @Override
    protected void lazyFetchData() {
    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        // The presenter starts loading before it is stored in the presenter field, and loadLaunch
        // runs after that assignment.
        com.soltedor.hmnew.presenter.BannerPresenter homePresenter = new com.soltedor.hmnew.presenter.BannerPresenter(fragmentHomeView);
        homePresenter.loadBanners();
        presenter = homePresenter;
        homePresenter.loadLaunch();

        popupAdDisposable = ServiceLocator.getHomeApi().getFinancialMessages()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<List<PopupAD>>() {
                    @Override
                    public void accept(Res<List<PopupAD>> listRes) throws ServerException, JSONException {
                        // The base consumer runs first; an exception it throws skips the dialog
                        // and, through RxJava, reaches the empty error handler below.
                        super.accept(listRes);
                        List<PopupAD> ops = listRes.getResult();
                        // An empty result shows no dialog.
                        if (ops.isEmpty()) {
                            return;
                        }
                        ShareDialog.newAdInstance(ops).showDialog(getFragmentManager());
                    }
                }, ex->{});
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.frag_home;
    }

}
