/*
 * Base presenter that keeps its view and one composite of subscriptions; attachView also hands the
 * presenter to a View2 view, and detachView disposes every subscription added so far and drops the
 * view.
 */
package com.soltedor.hmnew.agent;

import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.g.contract.View2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：持有 view，并统一管理请求与总线订阅，detachView 时全部取消。
 */
public abstract class BasePresenter<V> implements Presenter<V> {
    protected V view;
    private CompositeDisposable disposables;

    /** 视图持有 presenter（View2.setPresenter），其点击等操作经它发出 */
    @Override
    @SuppressWarnings("unchecked")
    public void attachView(V pV) {
        view = pV;
        if (pV instanceof View2) {
            ((View2) pV).setPresenter(this);
        }
    }

    @Override
    public void addDisposable(Disposable pDisposable) {
        if (pDisposable == null) {
            return;
        }
        // A disposed composite disposes anything added at once, so a fresh one is made lazily;
        // after detachView the presenter can be attached again and collect new subscriptions.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(pDisposable);
    }

    @Override
    public void detachView() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        view = null;
    }
}
