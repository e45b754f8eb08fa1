package com.soltedor.hmnew.agent;

import com.soltedor.hmnew.g.contract.Presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：持有 view，并统一管理请求与总线订阅，detachView 时全部取消。
 */
public abstract class BasePresenter<V> implements Presenter<V> {
    protected V view;
    private CompositeDisposable disposables;

    @Override
    public void attachView(V pV) {
        view = pV;
    }

    @Override
    public void addDisposable(Disposable pDisposable) {
        if (pDisposable == null) {
            return;
        }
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
