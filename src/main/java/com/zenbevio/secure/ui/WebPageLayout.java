package com.zenbevio.secure.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Page of the H5 pages (agreements, bank lists, help): one WebView filling the page.
 */
public class WebPageLayout extends FrameLayout {
    public WebPageLayout(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebView webView = new WebView(context);
        webView.setId(IdRes.WEB_VIEW);
        addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
