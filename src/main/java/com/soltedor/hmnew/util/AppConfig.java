/*
 * Resolves the Java and Python server bases from preferences, falling back to production
 * constants, and builds H5 page and image URLs from the Java host. Requests are signed by hashing
 * the key-sorted parameters plus a shared secret_key with MD5. saveLaunch recomputes the signature
 * of launch data over six fixed fields. Only on a match does it store the data and switch to its
 * Java host, clearing cached API instances when the host changed. The two request methods wrap one
 * signed call with io-thread subscription and main-thread delivery.
 */
package com.soltedor.hmnew.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.model.Launch;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.tools.SPUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 服务器地址（prefs 中的 HOST / PY_HOST）、H5 页面地址与启动信息（launch）的请求和验签。
 */
public class AppConfig {

    /** 生产环境的 Java 服务器地址（与 SPUtil 中 HOST 的默认值相同） */
    private static final String PROD_HOST = "https://app.example/";
    private static final String PROD_API_HOST = "https://api.example/systool/";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
    /** 当前版本，与 UpdatePresenter 中比较的版本号一致 */
    private static final int VERSION_CODE = 1015;

    /** 应用内打开的 H5 页面 */
    public enum WebPage {
        userAgreement("h5/userAgreement"),
        privacyPolicy("h5/privacyPolicy"),
        deductLimit("h5/deductLimit"),
        mochaReport("h5/mochaReport"),
        mochaReport2("h5/mochaReport2"),
        mochaEnterReport("h5/mochaEnterReport");

        private final String path;

        WebPage(String path) {
            this.path = path;
        }
    }

    private AppConfig() {
    }

    /** Java 服务器（hemo/...） */
    public static String getHost() {
        String host = SPUtil.getString2("HOST");
        // TextUtils.isEmpty treats null and "" alike, so an unset or blank HOST preference falls
        // back to production.
        return TextUtils.isEmpty(host) ? PROD_HOST : host;
    }

    /** Python 服务器（payroute/、authentication/ ...） */
    public static String getApiHost() {
        String host = SPUtil.getString2("PY_HOST");
        return TextUtils.isEmpty(host) ? PROD_API_HOST : host;
    }

    private static String withSlash(String host) {
        // Stored hosts may lack the final slash: a host ending in ".../api" becomes ".../api/"
        // before a path such as "h5/userAgreement" is appended.
        return host.endsWith("/") ? host : host + "/";
    }

    public static String getWebUrl(WebPage page) {
        return withSlash(getHost()) + page.path;
    }

    /** 服务器返回的相对图片路径以此为前缀 */
    public static String getImageBaseUrl() {
        return withSlash(getHost());
    }

    public static boolean isProdEnv() {
        // Adding the slash before comparing lets a stored host that equals PROD_HOST without its
        // final slash still count as production.
        return TextUtils.equals(withSlash(getHost()), PROD_HOST);
    }

    /** 按键排序的参数加 secret_key 后 JSON 文本的 MD5 */
    private static String sign(Map<String, Object> params) {
        TreeMap<String, Object> sorted = new TreeMap<>(params);
        // The copy keeps secret_key out of the caller's map, so it enters the hashed text but
        // never the request body. TreeMap order makes the text the same whatever order the keys
        // were inserted in.
        sorted.put("secret_key", SECRET_KEY);
        return Md5Util.md5(JSON.toJSONString(sorted));
    }

    /**
     * 校验启动信息的签名；通过时保存 launch 及其中的 Java 服务器地址并返回，否则返回 null。
     */
    public static Launch saveLaunch(Res2<Launch> res) {
        if (res == null || !res.isOk() || !(res.getData() instanceof Launch)) {
            return null;
        }
        Launch launch = res.getData();
        // Only these six fields plus secret_key are hashed, serialized in alphabetical key order:
        // is_forced, is_maintain, java_server_host, latest_ver, python_server_host, secret_key,
        // ver.
        TreeMap<String, Object> sorted = new TreeMap<>();
        sorted.put("is_forced", launch.getIs_forced());
        sorted.put("is_maintain", launch.getIs_maintain());
        sorted.put("java_server_host", launch.getJava_server_host());
        sorted.put("latest_ver", launch.getLatest_ver());
        sorted.put("python_server_host", launch.getPython_server_host());
        sorted.put("ver", launch.getVer());
        sorted.put("secret_key", SECRET_KEY);
        String sign = Md5Util.md5(JSON.toJSONString(sorted));
        // A missing sign rejects the data, and the hex comparison ignores case.
        if (launch.getSign() == null || !launch.getSign().equalsIgnoreCase(sign)) {
            return null;
        }
        SPUtil.putObject("launch", launch);
        String host = launch.getJava_server_host();
        // An empty host, or one equal to the stored value, leaves both the preference and the API
        // cache untouched.
        if (!TextUtils.isEmpty(host) && !TextUtils.equals(host, SPUtil.getString2("HOST"))) {
            SPUtil.putString2("HOST", host);
            // 已创建的接口实例仍指向旧地址
            ServiceLocator.clearApis();
        }
        return launch;
    }

    private static Observable<Res2<Launch>> launchCall() {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "A");
        params.put("ver", VERSION_CODE);
        params.put("uuid", App.sessionId);
        return ServiceLocator.getPayrouteApi().launch(RequestBodies.buildJsonBody(params), sign(params));
    }

    /** 请求启动信息，已切换到 io 线程请求、主线程回调 */
    public static Observable<Res2<Launch>> requestLaunch() {
        // defer runs launchCall once per subscription, so App.sessionId and the API instance are
        // read at subscribe time rather than when this method is called.
        return Observable.defer(AppConfig::launchCall)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** 延迟 seconds 秒后请求启动信息 */
    public static Observable<Res2<Launch>> requestLaunchDelayed(int seconds) {
        // Each subscription waits the full delay before the call is built and sent.
        return Observable.timer(seconds, TimeUnit.SECONDS)
                .flatMap(t -> launchCall())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
