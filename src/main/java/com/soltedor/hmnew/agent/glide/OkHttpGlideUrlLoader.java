/*
 * A Glide model loader that turns a GlideUrl into an InputStream through OkHttp. Factory keeps one
 * client and gives it to each loader it builds, and each loader makes a new OkHttpFetcher per load
 * with that client and the URL.
 */
package com.soltedor.hmnew.agent.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import okhttp3.OkHttpClient;

import java.io.InputStream;

public class OkHttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private OkHttpClient okHttpClient;

    public OkHttpGlideUrlLoader(
            OkHttpClient client) {

        this.okHttpClient = client;
    }

    /**
     * width and height are ignored; the full image is fetched whatever the target size.
     */
    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl url, int width, int height) {
        return new OkHttpFetcher(okHttpClient, url);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private OkHttpClient client;

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        /**
         * Synchronized so that concurrent build calls on a no-arg Factory create only one default
         * client; that client has no ProgressInterceptor.
         */
        private synchronized OkHttpClient getOkHttpClient() {
            if (client == null) {
                client = new OkHttpClient();
            }
            return client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new OkHttpGlideUrlLoader(getOkHttpClient());
        }

        public Factory() {}

        @Override
        public void teardown() {}
    }
}
