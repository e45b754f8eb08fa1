package com.soltedor.hmnew.contract;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.home.SignedIn;
import com.soltedor.hmnew.ui.activity.*;
import com.soltedor.hmnew.hyf.ui.*;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZzProbeJjTest extends AppTestBase {
    void run(String n, Runnable r) {
        try { r.run(); } catch (Throwable t) { System.out.println("PROBE " + n + " FAILED"); t.printStackTrace(System.out); }
    }
    @Test
    public void probe() {
        SignedIn.as(SignedIn.MERCHANT);
        run("jujian", () -> {
            JujianActivity a = Robolectric.buildActivity(JujianActivity.class, JujianActivity.getStartIntent(App.getInstance())).setup().get();
            ListView lv = a.findViewById(R.id.lv);
            waitUntil("rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
            SignedIn.layout(a);
            System.out.println("PROBE jujian " + texts(lv) + " children=" + lv.getChildCount());
        });
        run("ele", () -> {
            EleContractActivity a = Robolectric.buildActivity(EleContractActivity.class, EleContractActivity.createIntent(App.getInstance())).setup().get();
            System.out.println("PROBE ele " + texts(a.getWindow().getDecorView()));
        });
        run("h5", () -> {
            WebViewToH5JsActivity a = Robolectric.buildActivity(WebViewToH5JsActivity.class, new Intent(App.getInstance(), WebViewToH5JsActivity.class)).setup().get();
            android.webkit.WebView wv = a.findViewById(R.id.webview);
            waitUntil("url", () -> shadowOf(wv).getLastLoadedUrl() != null);
            System.out.println("PROBE h5 " + shadowOf(wv).getLastLoadedUrl());
        });
        run("themes", () -> {
            ThemeListActivity a = Robolectric.buildActivity(ThemeListActivity.class, ThemeListActivity.createIntent(App.getInstance())).setup().get();
            android.widget.GridView gv = a.findViewById(R.id.g_v);
            waitUntil("grid", () -> gv.getAdapter() != null);
            SignedIn.layout(a);
            System.out.println("PROBE themes " + texts(a.getWindow().getDecorView()));
        });
        run("card", () -> {
            TakeCardPictureActivity a = Robolectric.buildActivity(TakeCardPictureActivity.class, new Intent(App.getInstance(), TakeCardPictureActivity.class)).setup().get();
            System.out.println("PROBE card " + texts(a.getWindow().getDecorView()));
        });
        run("capture", () -> {
            CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class, new Intent(App.getInstance(), CaptureActivity.class)).setup().get();
            System.out.println("PROBE capture " + texts(a.getWindow().getDecorView()) + a.isFinishing());
        });
    }
}
