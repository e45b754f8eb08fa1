/*
 * Lifecycle base for centred dialogs. onCreateView inflates the layout without attaching it,
 * onViewCreated hands off to initView and onActivityCreated hands off to initData. onDestroyView
 * detaches a presenter that implements Presenter and releases the subclass's binding. Subclasses
 * set both presenter and unbinder, and the base only clears them.
 */
package com.soltedor.hmnew.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.Unbinder;

import com.soltedor.hmnew.g.contract.Presenter;

/**
 * Centred dialog base: inflates getLayoutId; the subclass binds it (into unbinder) in
 * onCreateView. initView runs once the view exists, initData once the activity exists.
 */
public abstract class BaseDialogFragment<T> extends DialogFragment {

    /**
     * May hold any type, but only one that implements Presenter is detached on teardown; any other
     * is simply dropped.
     */
    protected T presenter;
    protected Unbinder unbinder;
    protected View rootView;

    protected abstract int getLayoutId();

    protected abstract void initView(LayoutInflater inflater);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery places the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the view is already set on the fragment when initView looks at it.
        initView(getLayoutInflater());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // instanceof is false for null, so a dialog that never set a presenter skips detaching.
        if (presenter instanceof Presenter) {
            ((Presenter) presenter).detachView();
        }
        presenter = null;
        // The null check covers subclasses that never bound. Nulling it afterwards keeps a later
        // teardown from unbinding the same binding again, which throws IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
