/*
 * Keeps one shared OkHttpClient, Retrofit and ApiService built together. They are rebuilt whenever
 * the base-URL system property no longer matches the URL they were made with. The HTTP client
 * combines the TLS pieces from SslUtils, a disk cache and fixed timeouts.
 */
package b.c.a.a.o.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    /**
     * The face API's base URL is read from this system property (tests point it at 127.0.0.1);
     * unset, it is the cloud host below. The request paths are resolved against it.
     */
    public static final String BASE_URL_PROPERTY = "face.api.baseUrl";
    /**
     * Used only when the system property is unset.
     */
    private static final String DEFAULT_BASE_URL = "https://aip.baidubce.com/rest/2.0/face/v3/detect/";

    private OkHttpClient client;

    private Retrofit retrofit;

    private ApiService api;

    /**
     * Captured once at construction; each access compares it with the current property to detect a
     * change.
     */
    private final String baseUrl;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built client to
     * other threads.
     */
    private static volatile RetrofitClient instance = null;

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    private RetrofitClient() {
        baseUrl = getBaseUrl();
        initClient();
        initRetrofit();
    }

    public static ApiService getApi() {
        // A quick unlocked check; getInstance repeats it under the lock before rebuilding.
        if (instance == null || !instance.baseUrl.equals(getBaseUrl())) {
            instance = getInstance();
        }
        return instance.api;
    }

    public static RetrofitClient getInstance() {
        if (instance == null || !instance.baseUrl.equals(getBaseUrl())) {
            synchronized (RetrofitClient.class) {
                if (instance == null || !instance.baseUrl.equals(getBaseUrl())) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The socket factory and trust manager both come from the system's default trust store.
        builder.sslSocketFactory(SslUtils.createSslSocketFactory(), SslUtils.getTrustManager());
        builder.hostnameVerifier(SslUtils.getHostnameVerifier());

        // java.io.tmpdir is the app's private cache directory on Android.
        builder.cache(new Cache(new File(System.getProperty("java.io.tmpdir"), "okhttp_cache"), 50 * 1024 * 1024));
        // The cache above is capped at 50 * 1024 * 1024 = 52,428,800 bytes. Each of the three
        // timeouts is 30 seconds.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        client = builder.build();
    }

    private void initRetrofit() {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Retrofit.Builder builder = new Retrofit.Builder();

        // Retrofit rejects a base URL that does not end in "/", so the property value has to end
        // with a slash too.
        builder.baseUrl(baseUrl);

        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.client(client);
        retrofit = builder.build();
        api = retrofit.create(ApiService.class);
    }
}
