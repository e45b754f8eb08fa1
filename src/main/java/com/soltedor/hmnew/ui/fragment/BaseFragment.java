/*
 * Lifecycle base for list-page fragments. It keeps one inflated root across view recreations,
 * binds it each time and runs loadData once the activity exists. Lazy loading rests on two flags:
 * viewCreated is set after setupViews, and lazyLoaded stops onLazyLoad from running twice. Both
 * onViewCreated and setUserVisibleHint call tryLazyLoad, so whichever of them comes second
 * triggers it. onDestroyView clears both flags, detaches a Presenter and unbinds, so each new view
 * gets its own lazy load.
 */
package com.soltedor.hmnew.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltedor.hmnew.g.contract.Presenter;

/**
 * Plain Fragment base of the older list pages: inflates getLayoutId and binds it, then
 * setupViews (after any binding the subclass does in onCreateView), loadData once the activity
 * exists, and onLazyLoad once per view when the page is both created and visible.
 */
public abstract class BaseFragment<T> extends Fragment {

    protected T presenter;
    protected Activity activity;
    protected Context context;
    protected View rootView;
    protected Unbinder unbinder;

    private boolean viewCreated;
    private boolean lazyLoaded;

    protected abstract int getLayoutId();

    protected void setupViews(LayoutInflater inflater) {
    }

    protected void loadData() {
    }

    protected void onLazyLoad() {
    }

    private void tryLazyLoad() {
        // Example: a pager page made visible before its view exists reaches this check from
        // setUserVisibleHint(true) and does nothing. Later, onViewCreated sets viewCreated, and
        // the same check then passes.
        if (getUserVisibleHint() && viewCreated && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated only once, so later onCreateView calls reuse the same view and the
        // state it holds.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // A reused root may still sit in its old container. It must be detached first, because a
        // view can have only one parent and adding it again would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binds again on every new view, because onDestroyView released the previous binding.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(getLayoutInflater());
        // Set only after setupViews, so onLazyLoad never runs before the views are prepared.
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that the next recreated view loads lazily again once it is visible.
        viewCreated = false;
        lazyLoaded = false;
        if (presenter instanceof Presenter) {
            ((Presenter) presenter).detachView();
        }
        presenter = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
