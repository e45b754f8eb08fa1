/*
 * Provides one shared instance whose configure method applies the settings a WebView needs for the
 * app's H5 pages. It also turns on remote content debugging when the app is built debuggable.
 */
package com.soltedor.hmnew.web.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Applies the settings the H5 pages need: scripts, DOM and database storage, file access, media
 * playback without a tap (the page drives the camera), mixed content and a page that fits the
 * screen.
 */
public final class WebViewConfigurer {

    private static final WebViewConfigurer INSTANCE = new WebViewConfigurer();

    private WebViewConfigurer() {
    }

    public static WebViewConfigurer getInstance() {
        return INSTANCE;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configure(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        // Lets page scripts start audio and video without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // In compatibility mode a secure page may load some insecure subresources, as the
            // platform decides. The third-party cookie setting applies to this WebView only.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        // Debugging is turned on only for debuggable builds. The call is static, so it covers
        // every WebView in the process.
        if (context != null && context.getApplicationInfo() != null
                && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
