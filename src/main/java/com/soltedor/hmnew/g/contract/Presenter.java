/*
 * Base presenter contract: it attaches a view, collects RxJava disposables while attached, and
 * then detaches.
 */
package com.soltedor.hmnew.g.contract;

import io.reactivex.disposables.Disposable;

public interface Presenter<V> {

    void attachView(V pV);

    void addDisposable(Disposable pDisposable);

    void detachView();
}
