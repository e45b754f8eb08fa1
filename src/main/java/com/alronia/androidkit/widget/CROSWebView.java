package com.alronia.androidkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A WebView set up for pages that call other origins: JavaScript and DOM storage on, cookies
 * (third-party ones included) kept, and http content allowed inside https pages where the
 * platform deems it safe.
 */
public class CROSWebView extends WebView {

    public CROSWebView(Context context) {
        super(context);
        init();
    }

    public CROSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CROSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        cookies.setAcceptThirdPartyCookies(this, true);
    }
}
