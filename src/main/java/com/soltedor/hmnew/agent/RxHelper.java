/*
 * Supplies a shared transformer for request streams that maps a null item to a ServerException, so
 * it reaches the subscriber's error callback; transformer() simply returns the same one.
 */
package com.soltedor.hmnew.agent;

import io.reactivex.ObservableTransformer;

/**
 * 请求流的公共变换。
 */
public class RxHelper {

    private RxHelper() {
    }

    /**
     * 响应为空时转为错误，交给调用方的错误回调处理，而不是在结果回调里抛空指针。
     */
    public static <T> ObservableTransformer<T, T> checkNotNullTransformer() {
        return upstream -> upstream.map(t -> {
            if (t == null) {
                throw new ServerException("服务器返回数据为空");
            }
            return t;
        });
    }

    /**
     * 与 checkNotNullTransformer 相同。
     */
    public static <T> ObservableTransformer<T, T> transformer() {
        return checkNotNullTransformer();
    }
}
