/*
 * Base class for bottom-sheet dialog fragments that inflate their layout once, reuse it when the
 * view is re-created, bind it with ButterKnife and run lazyFetchData once per view. onCreateView
 * builds or reuses rootView and then calls initViews. onViewCreated marks the view ready and tries
 * the fetch, and setUserVisibleHint(true) tries it again; onActivityCreated then calls initData.
 * onDestroyView resets both fetch flags, detaches and drops the presenter, and unbinds the views.
 */
package com.soltedor.hmnew.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltedor.hmnew.g.contract.Presenter;

/**
 * 描述：懒加载
 **/
public abstract class LazyBottomSheetFragment <T extends Presenter> extends BottomSheetDialogFragment {

    /**
     * this.getClass() gives the runtime class, so log lines carry the concrete subclass's simple
     * name, not this base name.
     */
    private final String tag = this.getClass().getSimpleName();
    protected Context context;
    protected T presenter;
    protected View rootView;

    private boolean dataFetched;
    private boolean viewCreated;
    private Unbinder unbinder;


    protected abstract int getLayoutResId();

    /**
     * Fetches only when three things hold: the visible hint is true (the Fragment default), no
     * fetch has run for this view, and the view exists. Example: setUserVisibleHint(true) before
     * onViewCreated does nothing; onViewCreated then sets viewCreated and the fetch runs there.
     */
    private void tryLazyFetch(){
        if (getUserVisibleHint() && !dataFetched && viewCreated) {
            dataFetched = true;
            lazyFetchData();
        }
    }

    protected void lazyFetchData(){
        Log.v(tag, this.getClass().getName() + "------>lazyFetchData");
    }


    protected void initViews(LayoutInflater inflater) {}

    protected void initData() {}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView and onViewCreated, so initData works on bound views and may run
        // after lazyFetchData.
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context != null){
            this.context = context;
            
        }else{
            // Falls back to the host activity when attach passes a null context.
            this.context = getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView==null){
            rootView = inflater.inflate(getLayoutResId(), container,false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused view can still sit in its old container, and a view may have only one parent,
        // so it is removed from that container first.
        if(parent!=null){
            parent.removeView(rootView);
        }

        unbinder = ButterKnife.bind(this,rootView);


        initViews(inflater);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataFetched = false;
        viewCreated = false;
        // This class never attaches the presenter, so a subclass that assigns one must attach it;
        // it is detached and dropped here on every view teardown.
        if (presenter != null) {
            presenter.detachView();
        }
        if(unbinder!=null){
            unbinder.unbind();
        }

        presenter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLazyFetch();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            tryLazyFetch();
        }
    }
    

    
}
