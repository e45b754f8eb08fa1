/*
 * Bottom-sheet base that inflates and binds its own layout, then calls setupViews once the view
 * exists and loadData once the activity exists. The base keeps its binding in a private field,
 * separate from any binding a subclass makes, and releases only that one in onDestroyView.
 */
package com.soltedor.hmnew.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Modal sheet base: inflates getLayoutId and binds it, runs setupViews once the view exists
 * (after any binding the subclass does in onCreateView) and loadData once the activity exists.
 */
public abstract class BaseModalDialogFragment extends BottomSheetDialogFragment {

    protected View rootView;
    /**
     * Private so that a subclass binding cannot overwrite it; each binding is released by the
     * class that made it.
     */
    private Unbinder baseUnbinder;

    protected abstract int getLayoutId();

    protected abstract void setupViews(LayoutInflater inflater);

    protected abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Bound before onViewCreated, so setupViews already sees the bound fields.
        baseUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(getLayoutInflater());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset keep a second teardown from unbinding twice, which would
        // throw.
        if (baseUnbinder != null) {
            baseUnbinder.unbind();
            baseUnbinder = null;
        }
    }
}
