/*
 * Loads image bytes for Glide with OkHttp. loadData runs the request synchronously and returns the
 * body stream. cleanup closes both the stream and the response body. cancel may be called from
 * another thread: it sets a flag checked before the request starts and cancels a call already in
 * progress.
 */
package com.soltedor.hmnew.agent.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用 OkHttp 下载 Glide 的图片数据（带上 GlideUrl 中的请求头），下载进度由客户端上的 ProgressInterceptor 报告。
 */
public class OkHttpFetcher implements DataFetcher<InputStream> {
    private final OkHttpClient client;
    private final GlideUrl url;
    /**
     * Kept in fields so that cleanup can close them after Glide has read the data.
     */
    private InputStream stream;
    private ResponseBody responseBody;
    /**
     * volatile because cancel runs on a different thread from loadData.
     */
    private volatile Call call;
    private volatile boolean isCancelled;

    public OkHttpFetcher(OkHttpClient client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
        for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }
        // A cancel that arrives before the call is created makes loadData return null without any
        // network access.
        if (isCancelled) {
            return null;
        }
        call = client.newCall(requestBuilder.build());
        Response response = call.execute();
        responseBody = response.body();
        // A non-2xx reply throws an IOException, e.g. a 404 gives "Request failed with code: 404".
        // The body stays in responseBody, so cleanup still closes it.
        if (!response.isSuccessful() || responseBody == null) {
            throw new IOException("Request failed with code: " + response.code());
        }
        long contentLength = responseBody.contentLength();
        // Wraps the body so the stream carries the length the server reported.
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // 忽略
        }
        // Closing the body releases the connection, including when a failed response never
        // produced a stream.
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public String getId() {
        // Glide's cache key for this URL, so equal URLs share cached images.
        return url.getCacheKey();
    }

    @Override
    public void cancel() {
        isCancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }
}
