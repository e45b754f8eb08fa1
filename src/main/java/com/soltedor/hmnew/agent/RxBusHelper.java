/*
 * Routes every event through one serialized subject that subscribers filter by type. post sends an
 * event to current subscribers only. postSticky also stores the event per class, so
 * subscribeSticky can replay it ahead of live events. Disposables from subscribeSticky are grouped
 * per subscriber object, and unregister cancels the whole group.
 */
package com.soltedor.hmnew.agent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 应用内唯一的事件总线：按事件类型分发；粘性事件按类型保留最后一个，新订阅者先收到它。
 */
public class RxBusHelper {

    /**
     * toSerialized lets post be called from several threads at once; PublishSubject replays
     * nothing, so stickiness comes only from STICKY.
     */
    private static final Subject<Object> BUS = PublishSubject.create().toSerialized();
    /**
     * Keyed by the event's exact runtime class. A sticky event of a subclass is not found by
     * subscribeSticky with the superclass type.
     */
    private static final Map<Class<?>, Object> STICKY = new ConcurrentHashMap<>();
    /**
     * One CompositeDisposable per subscriber object, holding all of its sticky subscriptions.
     */
    private static final Map<Object, CompositeDisposable> SUBSCRIBERS = new ConcurrentHashMap<>();

    private RxBusHelper() {
    }

    /** 粘性订阅的回调 */
    public interface Callback<T> {
        void onEvent(T t);
    }

    public static void post(Object event) {
        if (event != null) {
            // Null events are dropped, because RxJava subjects refuse null items.
            BUS.onNext(event);
        }
    }

    public static <T> Observable<T> getObservable(Class<T> type) {
        // ofType matches by instanceof, so live events of a subclass also reach subscribers of the
        // superclass.
        return BUS.ofType(type);
    }

    public static <T> Observable<T> observeOnMain(Class<T> type) {
        return getObservable(type).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Disposable subscribe2(Class<T> type, Consumer<T> onNext, Consumer<Throwable> onError) {
        return observeOnMain(type).subscribe(onNext, onError);
    }

    /** 保存为该类型的粘性事件并立即分发 */
    public static void postSticky(Object event) {
        if (event == null) {
            return;
        }
        // Replaces any earlier sticky event of the same class; only the latest is kept.
        STICKY.put(event.getClass(), event);
        post(event);
    }

    /** 移除与该事件同类型的粘性事件 */
    public static void removeSticky(Object event) {
        if (event != null) {
            STICKY.remove(event.getClass());
        }
    }

    /** 先收到已保存的粘性事件（如有），再收到之后发出的同类型事件；用 unregister(subscriber) 取消 */
    public static <T> void subscribeSticky(Object subscriber, Class<T> type, Callback<T> callback) {
        Observable<T> events = getObservable(type);
        Object sticky = STICKY.get(type);
        if (sticky != null) {
            // startWith puts the stored event in front of the live stream. Removing the sticky
            // later does not affect subscriptions already made.
            events = events.startWith(type.cast(sticky));
        }
        // The empty error consumer means an exception thrown inside callback.onEvent ends that
        // subscription without reaching the app's crash handler.
        Disposable d = events.observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onEvent, throwable -> {
                });
        CompositeDisposable set = SUBSCRIBERS.get(subscriber);
        if (set == null) {
            set = new CompositeDisposable();
            SUBSCRIBERS.put(subscriber, set);
        }
        // Repeated subscribeSticky calls with the same subscriber add to the same group.
        set.add(d);
    }

    public static void unregister(Object subscriber) {
        // Removing the entry first means a later subscribeSticky with the same subscriber starts a
        // fresh group.
        CompositeDisposable set = SUBSCRIBERS.remove(subscriber);
        if (set != null) {
            set.dispose();
        }
    }
}
