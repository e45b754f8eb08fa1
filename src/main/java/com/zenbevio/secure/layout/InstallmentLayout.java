/*
 * Wraps a single WebView in a frame of fixed height for the instalment plan dialog. The WebView
 * carries the WEB_VIEW id so a caller can find it and load the page.
 */
package com.zenbevio.secure.layout;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zenbevio.secure.util.PayUtils;

/**
 * Body of the instalment plan dialog: the H5 page of the plan.
 */
public class InstallmentLayout extends FrameLayout {
    public InstallmentLayout(Context context) {
        super(context);
        // Both the frame and the WebView are 360 dp high, so the page scrolls inside the WebView
        // instead of growing the dialog.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 360)));
        WebView webView = new WebView(context);
        webView.setId(IdRes.WEB_VIEW);
        addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 360)));
    }
}
