/*
 * Base class for dialog fragments whose layout is inflated once, reused when the view is
 * re-created, bound with ButterKnife and shown in a window with the R.color.trans background. A
 * one-shot lazyFetchData follows the lifecycle: onViewCreated marks the view ready and tries the
 * fetch, setUserVisibleHint(true) tries it again, and onDestroyView resets the flags so the next
 * view fetches anew. initViews runs at the end of onCreateView and initData runs later, in
 * onActivityCreated. Bindings are released only in onDestroy.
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
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.g.contract.Presenter;

/**
 * 描述：懒加载
 **/
public abstract class LazyFragment <T extends Presenter> extends DialogFragment {

    private final String tag = this.getClass().getSimpleName();
    protected Context context;
    protected View rootView;
    private boolean dataFetched;
    private boolean viewCreated;
    protected Unbinder unbinder;

    protected abstract int getLayoutResId();

    /**
     * All three conditions must hold: the visible hint is true, no fetch has run for this view,
     * and the view was created. dataFetched is set before the call, so a trigger fired from inside
     * lazyFetchData cannot fetch a second time.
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
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context != null){
            this.context = context;
            
        }else{
            this.context = getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so a second pass reuses the inflated layout instead of
        // inflating it again.
        if (rootView==null){
            rootView = inflater.inflate(getLayoutResId(), container,false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // The view is detached from an old parent first, because adding a view that already has a
        // parent throws.
        if(parent!=null){
            parent.removeView(rootView);
        }

        unbinder = ButterKnife.bind(this,rootView);
        // Sets the dialog window's background to R.color.trans before the subclass's initViews
        // runs.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.trans);

        initViews(inflater);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bound fields keep their old views between view passes until onCreateView binds them
        // again. Nulling the unbinder stops a second unbind, which throws once the bindings are
        // cleared.
        if(unbinder!=null){
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataFetched = false;
        viewCreated = false;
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
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            tryLazyFetch();
        }
    }
    

    
}
