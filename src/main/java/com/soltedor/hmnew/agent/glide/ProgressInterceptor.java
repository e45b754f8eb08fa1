/*
 * Wraps every response body in a ProgressResponseBody. Listeners live in a static synchronized map
 * keyed by URL string, one per URL. A listener must be added before the response arrives, because
 * the body looks it up only once, when the body is created.
 */
package com.soltedor.hmnew.agent.glide;

import android.os.RecoverySystem;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ProgressInterceptor implements Interceptor {
    static final Map<String, RecoverySystem.ProgressListener> LISTENER_MAP = Collections.synchronizedMap(new HashMap<>());

    public static void addListener(String url, RecoverySystem.ProgressListener listener) {
        LISTENER_MAP.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENER_MAP.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Keyed by the URL as requested, not by the one a redirect ends at.
        String key = request.url().toString();
        ResponseBody body = response.body();
        Response.Builder newBuilder = response.newBuilder();
        // 用带进度回调的响应体包装原响应体
        newBuilder.body(new ProgressResponseBody(key, body));
        return newBuilder.build();
    }
}
