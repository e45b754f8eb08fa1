/*
 * Builds the Retrofit service interfaces lazily and caches them, all on one shared OkHttpClient.
 * UserApi, FinanceApi and HomeApi read their base URL from AppConfig.getHost, and PayrouteApi
 * reads it from AppConfig.getApiHost. The host is read only when an instance is created, so a
 * cached instance keeps the old host until clearApis runs. Each getter is synchronized on the
 * class, as is clearApis, so creation and clearing never interleave. The extra getters under each
 * section are aliases that return the same cached instance.
 */
package com.soltedor.hmnew.agent;

import com.soltedor.hmnew.agent.api.FinanceApi;
import com.soltedor.hmnew.agent.api.HomeApi;
import com.soltedor.hmnew.agent.api.PayrouteApi;
import com.soltedor.hmnew.agent.api.UserApi;
import com.soltedor.hmnew.util.AppConfig;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口实例：HOST（hemo/...，Res 信封）上的 UserApi、FinanceApi、HomeApi，
 * PY_HOST（payroute/、authentication/ ...，Res2 信封）上的 PayrouteApi。
 * 实例按需创建并缓存；切换服务器地址后调用 clearApis() 重新创建。
 */
public class ServiceLocator {

    /**
     * Built once and never reset, not even by clearApis, so timeouts and the header interceptor
     * carry over across host switches.
     */
    private static OkHttpClient client;
    private static UserApi userApi;
    private static FinanceApi financeApi;
    private static HomeApi homeApi;
    private static PayrouteApi payrouteApi;

    private ServiceLocator() {
    }

    /**
     * 每个请求都带上当前用户的 token 头（见 ApiClient.getAuthParams）。
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            // Timeouts are 30 s to connect, 30 s to read and 60 s to write.
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder();
                        // Runs on every request, so the auth values are read when the request is
                        // sent rather than when the client was built; a token change applies to
                        // the next request.
                        for (Map.Entry<String, String> e : ApiClient.getAuthParams().entrySet()) {
                            // header() replaces any header of the same name already set on the
                            // request, e.g. by an interface annotation.
                            builder.header(e.getKey(), e.getValue());
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
        }
        return client;
    }

    private static <T> T create(String host, Class<T> service) {
        // Retrofit 要求 baseUrl 以 "/" 结尾
        String baseUrl = host.endsWith("/") ? host : host + "/";
        // The Gson converter parses response bodies, and the RxJava2 adapter lets interface
        // methods return Observables.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * 丢弃已创建的接口实例，下次获取时按当前 HOST / PY_HOST 重新创建。
     */
    public static synchronized void clearApis() {
        // Only the service instances are dropped; the next getter call rebuilds each one against
        // the current host.
        userApi = null;
        financeApi = null;
        homeApi = null;
        payrouteApi = null;
    }

    // ---- UserApi (HOST) ----

    public static synchronized UserApi getUserApi() {
        if (userApi == null) {
            // The host is read here once; later host changes are only seen after clearApis.
            userApi = create(AppConfig.getHost(), UserApi.class);
        }
        return userApi;
    }

    public static UserApi getLoginApi() {
        // getLoginApi and getService return the very same object as getUserApi.
        return getUserApi();
    }

    public static UserApi getService() {
        return getUserApi();
    }

    // ---- FinanceApi (HOST) ----

    public static synchronized FinanceApi getFinanceApi() {
        if (financeApi == null) {
            financeApi = create(AppConfig.getHost(), FinanceApi.class);
        }
        return financeApi;
    }

    public static FinanceApi getMainApi() {
        // getMainApi, getApi, getOrderApi and getProductApi all return the one FinanceApi
        // instance.
        return getFinanceApi();
    }

    public static FinanceApi getApi() {
        return getFinanceApi();
    }

    public static FinanceApi getOrderApi() {
        return getFinanceApi();
    }

    public static FinanceApi getProductApi() {
        return getFinanceApi();
    }

    // ---- PayrouteApi (PY_HOST) ----

    public static synchronized PayrouteApi getPayrouteApi() {
        if (payrouteApi == null) {
            // This is the only service built on getApiHost rather than getHost.
            payrouteApi = create(AppConfig.getApiHost(), PayrouteApi.class);
        }
        return payrouteApi;
    }

    public static PayrouteApi getAccountApi() {
        return getPayrouteApi();
    }

    // ---- HomeApi (HOST) ----

    public static synchronized HomeApi getHomeApi() {
        if (homeApi == null) {
            homeApi = create(AppConfig.getHost(), HomeApi.class);
        }
        return homeApi;
    }

    public static HomeApi getMessageApi() {
        // getMessageApi, getJujianApi and getSecondaryApi all share the one HomeApi instance.
        return getHomeApi();
    }

    public static HomeApi getJujianApi() {
        return getHomeApi();
    }

    public static HomeApi getSecondaryApi() {
        return getHomeApi();
    }
}
