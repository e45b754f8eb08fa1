/*
 * Base for LinearLayouts driven by a presenter. Every constructor ends in init, which builds the
 * layout through getLayout and binds ButterKnife fields. Outside the layout editor, init also
 * creates the loading dialog and runs initViews, then initData. The window callbacks attach this
 * view to the presenter and detach it again, keeping the attached flag in step.
 */
package com.soltedor.hmnew.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.util.PromptHelper;

public abstract class BasePresenterLayout<T extends Presenter> extends LinearLayout {

    protected Context context;
    protected boolean attached;
    protected Dialog loadingDialog;
    protected T presenter;

    public BasePresenterLayout(Context context) {
        this(context, null);
    }

    public BasePresenterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePresenterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // init runs inside this constructor, before any subclass field initializers run, so the
        // subclass hooks must not depend on their own initialized fields.
        init();
    }

    protected void init() {
        this.getLayout();
        // Binding comes after getLayout so the views it inflated can be found.
        ButterKnife.bind(this);
        attached = true;
        if (!isInEditMode()) {
            loadingDialog = PromptHelper.createLoadingDialog(context);
            initViews();
            initData();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (context == null) context = getContext();
        // presenter is only set by subclasses, so it may still be null here; then nothing is
        // attached.
        if (presenter != null) {
            presenter.attachView(this);
        }
        attached = true;
    }

    /**
     * The context field is null after detach, until the view is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detachView();
        }
        attached = false;
        this.context = null;
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void getLayout();

}
