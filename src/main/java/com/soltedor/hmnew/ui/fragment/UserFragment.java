/*
 * Hosts a MineView and creates an UpdatePresenter that drives it. onCreateView binds
 * fragmentMineView with ButterKnife and keeps the Unbinder; setupViews reads the user id from the
 * arguments and builds the presenter from the bound view, which is null until that binding has
 * run. loadData and the other lifecycle overrides do no work beyond their superclass calls, and
 * onDestroyView releases the binding.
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
import com.soltedor.hmnew.g.contract.LaunchPresenter;
import com.soltedor.hmnew.presenter.UpdatePresenter;
import com.soltedor.hmnew.ui.views.MineView;

/**
 * Use the {@link UserFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserFragment extends BaseFragment<LaunchPresenter> {

    @BindView(R.id.fragment_mineView)
    MineView fragmentMineView;

    Unbinder unbinder;

    private long userId;



    public static BaseFragment newInstance(long userId) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putLong("BUNDLE_USER_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        super.setupViews(inflater);
        if (getArguments() != null) {
            // getLong returns 0 when the key is missing.
            userId = getArguments().getLong("BUNDLE_USER_ID");
        }
        // Replaces any presenter already held with one built on the bound MineView.
        presenter = new UpdatePresenter(fragmentMineView);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void loadData() {
        if (presenter == null) {
            return;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls fragmentMineView; unbinder comes from onCreateView, so this throws
        // NullPointerException if binding never ran.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding follows super so the inflated view exists to search.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
