/*
 * Base for custom LinearLayout views that own a presenter, a loading dialog and a set of bus
 * subscriptions. Construction runs init, which calls the layout, view and data hooks and makes the
 * first bus subscriptions. Attaching to a window connects the presenter and subscribes again if
 * needed. Detaching disconnects the presenter, drops the subscriptions and clears the cached
 * context. Subclasses supply the layout, views and data through the abstract hooks and fill in
 * subscribeBus.
 */
package com.soltedor.hmnew.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;

import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.util.PromptHelper;

/**
 * The presenter is never created here, so a subclass must assign it before attach for attachView
 * and detachView to run.
 */
public abstract class BaseLayout<T extends Presenter> extends LinearLayout {

    protected Context context;
    protected T presenter;
    protected Dialog loadingDialog;
    /** The subscriptions subscribeBus makes; dropped on detach and made again on attach. */
    private final CompositeDisposable busDisposables = new CompositeDisposable();

    public BaseLayout(Context context) {
        this(context, null);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init, and with it every abstract hook, runs inside the
     * superclass constructor, before any subclass field initializer has run.
     */
    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * getLayout must come before ButterKnife.bind, because bind looks up views that the inflated
     * layout has to provide.
     */
    protected void init() {
        getLayout();
        ButterKnife.bind(this);
        // In the layout editor only inflation and binding run; the dialog, data loading and bus
        // subscriptions are skipped.
        if (!isInEditMode()) {
            loadingDialog = PromptHelper.createLoadingDialog(context);
            initViews();
            initData();
            startBus();
        }
    }

    /**
     * Hook for the view's bus subscriptions, each added to bus. They live while the view is
     * attached (and from construction to the first attach).
     */
    protected void subscribeBus(CompositeDisposable bus) {
    }

    /**
     * Subscribes only when the set is empty. A first attach right after construction therefore
     * adds no second copy, while an attach after a detach, which cleared the set, subscribes
     * again.
     */
    private void startBus() {
        if (busDisposables.size() == 0) {
            subscribeBus(busDisposables);
        }
    }

    protected abstract void getLayout();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The field is null after a detach, so a reattached view takes the context back from the
        // view itself.
        if (context == null) context = getContext();
        if (presenter != null) {
            presenter.attachView(this);
        }
        startBus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) presenter.detachView();
        // clear disposes the subscriptions but keeps the composite usable, which lets startBus
        // fill it again on the next attach.
        busDisposables.clear();
        context = null;
    }

    /**
     * Recovers the context first because the field may have been cleared by a detach.
     */
    protected void launchIntent(Intent intent) {
        if (context == null) this.context = getContext();
        context.startActivity(intent);
    }
}
