package com.soltedor.hmnew.mocha;

import com.alipay.sdk.app.PayTask;
import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.home.SignedIn;
import com.soltedor.hmnew.ui.activity.MochaActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.concurrent.*;

public class ProbeMochaTest extends AppTestBase {
    @Test
    public void probe() throws Exception {
        SignedIn.as(SignedIn.MERCHANT);
        MochaActivity a = Robolectric.buildActivity(MochaActivity.class, MochaActivity.createIntent(App.getInstance())).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        System.out.println("PROBE clock " + android.os.SystemClock.elapsedRealtime());
        org.robolectric.shadows.ShadowLog.stream = System.out;
        java.net.ProxySelector orig = java.net.ProxySelector.getDefault();
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            public java.util.List<java.net.Proxy> select(java.net.URI u) { System.out.println("PROBE net " + u); return orig.select(u); }
            public void connectFailed(java.net.URI u, java.net.SocketAddress a, java.io.IOException e) { System.out.println("PROBE netfail " + u + " " + e); }
        });
        long t0 = System.currentTimeMillis();
        ExecutorService ex = Executors.newSingleThreadExecutor();
        Future<Map<String, String>> f = ex.submit(() -> new PayTask(a).payV2("app_id=x&biz_content=%7B%7D", true));
        try {
            System.out.println("PROBE alipay: " + f.get(40, TimeUnit.SECONDS) + " in " + (System.currentTimeMillis() - t0));
        } catch (TimeoutException e) {
            System.out.println("PROBE alipay: timeout");
            for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                if (t.getKey().getName().contains("pool")) {
                    for (StackTraceElement s : t.getValue()) System.out.println("   at " + s);
                }
            }
        }
        App.getInstance().setWxApi(WXAPIFactory.createWXAPI(App.getInstance(), "YOUR_WX_APP_ID"));
        System.out.println("PROBE wx register: " + App.getInstance().getWxApi().registerApp("YOUR_WX_APP_ID"));
        PayReq r = new PayReq();
        r.appId = "YOUR_WX_APP_ID"; r.partnerId = "p"; r.prepayId = "x"; r.nonceStr = "n"; r.timeStamp = "1"; r.packageValue = "Sign=WXPay"; r.sign = "s";
        System.out.println("PROBE wx send: " + App.getInstance().getWxApi().sendReq(r) + " installed " + App.getInstance().getWxApi().isWXAppInstalled());
    }
}
