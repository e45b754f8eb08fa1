/*
 * Hosts the "mine" screen's MineView and an UpdatePresenter built on it. The fragment's fields are
 * bound in onCreateView and unbound in onDestroyView. Each resume posts an UnreadMsgEvent on the
 * bus, and each time the fragment becomes visible to the user it refreshes the user info and asks
 * the presenter to check for an update.
 */
package com.soltedor.hmnew.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.event.UnreadMsgEvent;
import com.soltedor.hmnew.presenter.UpdatePresenter;
import com.soltedor.hmnew.g.contract.LaunchPresenter;
import com.soltedor.hmnew.ui.views.MineView;

public class MineFragment extends PresenterFragment<LaunchPresenter> {
    @BindView(R.id.fragment_mineView)
    MineView mineView;

    /**
     * Unbinder from the bind in onCreateView; released in onDestroyView.
     */
    Unbinder unbinder3;


    public static PresenterFragment newInstance() {
        MineFragment mineFragment = new MineFragment();
        mineFragment.setArguments(new Bundle());
        return mineFragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment's fields to the view returned by super and keeps the Unbinder for
        // onDestroyView.
        unbinder3 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released after super.onDestroyView; it relies on onCreateView having run first, or
        // unbinder3 is null.
        unbinder3.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, not only the first.
        RxBusHelper.post(new UnreadMsgEvent());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible does any work.
        if (!isVisibleToUser) {
            return;
        }
        // Both are guarded because the hint can arrive before the view is bound or initViews has
        // set the presenter.
        if (mineView != null) {
            mineView.refreshUserInfo();
        }

        if (presenter != null) {
            presenter.checkUpdate();
        }
    }

    @Override
    protected void lazyFetchData() {
    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        super.initViews(inflater);
        // The presenter reports to mineView, so the view must already be bound here.
        presenter = new UpdatePresenter(mineView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_mine;
    }

    @Override
    protected void initData() {
    }
}
