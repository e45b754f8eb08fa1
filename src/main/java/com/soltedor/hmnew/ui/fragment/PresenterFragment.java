/*
 * Base class for plain fragments driven by a presenter, with a cached, ButterKnife-bound layout
 * and a loading dialog toggled through setLoading. onAttach attaches any presenter a subclass
 * assigned before attach. onCreateView inflates or reuses rootView, creates the dialog, binds the
 * views and calls initViews, and onActivityCreated then calls initData. onDestroyView dismisses
 * and drops the dialog, resets the fetch flags, detaches and drops the presenter, and unbinds.
 */
package com.soltedor.hmnew.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.util.PromptHelper;

public abstract class PresenterFragment<T extends Presenter> extends Fragment {
    protected T presenter;

    protected Context context;
    protected View rootView;
    protected Dialog dialog;

    private boolean dataFetched;
    private boolean viewCreated;
    protected Unbinder unbinder;

    protected abstract int getLayoutResId();

    private void tryLazyFetch() {
        // Calls lazyFetchData only while the visible hint is true, dataFetched is false and
        // viewCreated is true; dataFetched is set before the call.
        if (getUserVisibleHint() && !dataFetched && viewCreated) {
            dataFetched = true;
            lazyFetchData();
        }
    }

    protected void lazyFetchData(){

    }

    /**
     * Does nothing while dialog is null, that is, before onCreateView has run or after
     * onDestroyView.
     */
    public void setLoading(boolean loading) {
        if (dialog == null)
            return;
        if (loading) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    protected void initViews(LayoutInflater inflater) {

    }

    protected void initData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            this.context = context;

        } else {
            this.context = getActivity();
        }
        if (presenter != null) {
            // The fragment itself is handed to the presenter as its view.
            presenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {   //判断缓存view:避免多次加载数据
            rootView = inflater.inflate(getLayoutResId(), container, false);
        }
        ViewGroup parentView = (ViewGroup) rootView.getParent();
        if (parentView != null) {//判断是否有parent
            parentView.removeView(rootView);// 先移除父中的view
        }

        // A new dialog is built from the current activity on each view pass and replaces the
        // previous one.
        dialog = PromptHelper.createLoadingDialog(getActivity());

        unbinder = ButterKnife.bind(this, rootView);

        initViews(inflater);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        dataFetched = false;
        viewCreated = false;
        // Detached here, before the reference is dropped; onDetach runs later and finds null.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
        // Nulled so that a later onDestroyView cannot unbind the same binding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyFetch();
        }
    }
}
