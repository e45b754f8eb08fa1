package b.c.a.a.o.net;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import d.c_2;
import d.x;

import f.m;
import f.p.a.a_2;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    private x client;

    private m retrofit;

    private ApiService api;

    private static RetrofitClient instance = null;

    private RetrofitClient() {
        initClient();
        initRetrofit();
    }

    public static ApiService getApi() {
        if (instance == null) {
            instance = getInstance();
        }
        return instance.api;
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private void initClient() {
        x.b_2 builder = new x.b_2();
        builder.k(SslUtils.createSslSocketFactory());
        builder.h(SslUtils.getHostnameVerifier());

        builder.c(new c_2(new File(Environment.getExternalStorageDirectory() + "/okhttp_cache/"), 50 * 1024 * 1024));
        builder.d(30, TimeUnit.SECONDS);
        builder.i(30, TimeUnit.SECONDS);
        builder.l(30, TimeUnit.SECONDS);
        client = builder.b();
    }

    private void initRetrofit() {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        m.b_2 builder = new m.b_2();

        builder.c("https://aip.baidubce.com/rest/2.0/face/v3/detect/");

        builder.b(a_2.b(gson));
        builder.g(client);
        retrofit = builder.e();
        api = retrofit.d(ApiService.class);
    }
}
