/*
 * Shows either a bank list page or a "more" page in a WebView. The view has JavaScript on, a
 * bridge object exposed as "mobileclient", and custom view and chrome clients. onCreate records
 * the host of the loaded URL in homeHost. Later links to that same host stay in the WebView, tel:
 * links open the dialer, other http or https links open externally, and the rest are dropped.
 * After each load the page title replaces the header title, and JavaScript alerts also appear as
 * toasts.
 */
package com.zenbevio.secure.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.constant.ProdChannel;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.ui.IdRes;
import com.zenbevio.secure.ui.WebPageLayout;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SessionManager;

public class BankWebPage extends BasePage {

    private WebView webView; // 支持银行列表
    private BankItem bankItem = null;
    private String homeHost; // 加载页所在的主机

    @Override
    public void onCreate(Bundle bundle) {

        setPageView(new WebPageLayout(activity));

        //获取支持银行列表
        bankItem = activity.getIntent().getParcelableExtra("EXTRA_SUPPORT_BANKITEM");

        webView = (WebView) findView(IdRes.WEB_VIEW);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        setPageState(0);
        setPageTitle("");
        // The header starts empty and the loader hidden; onPageFinished fills in the title.
        setLoadingVisible(false);

        webView.setWebViewClient(new BankWebViewClient());
        webView.setWebChromeClient(new BankWebChromeClient());
        // The page reaches the bridge as a global, for example
        // mobileclient.forward("cardmanager").
        webView.addJavascriptInterface(new JsBridge(), "mobileclient");

        int SDK_INT = Build.VERSION.SDK_INT;
        // Removes the interface named searchBoxJavaBridge_ only on API levels 11 to 16.
        if (SDK_INT < 17 && SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        String url = buildUrl();
        // homeHost comes from the same pageUrl mapping that is loaded next, so the host check in
        // the view client compares against the page's own host.
        homeHost = Uri.parse(PayUtils.pageUrl(activity, url)).getHost();
        webView.loadUrl(PayUtils.pageUrl(activity, url));
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveState(Bundle bundle) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while WebView history exists; otherwise returning false lets the
        // activity handle it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {

            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Reads the session without a null check, so a session must exist before this page opens. The
     * token comes from the card list and partner and test mode from the order; t, the current time
     * in milliseconds, makes each query distinct.
     */
    private String buildUrl() {
        PayOrder session = SessionManager.getSession(activity.sessionKey);
        BankCardList cardData = session.getCardList();
        PayOrder2 order = session.getOrder();

        String token = "";
        boolean isTestMode = true;
        String oid_partner = "";
        // Default channel, replaced by order.pay_chnl whenever an order exists.
        String pro_id = ProdChannel.PHONE_CHNL.getValue();
        String flag_pay_product = "";

        if (cardData != null) {
            token = cardData.token;
        }

        if (order != null) {
            oid_partner = order.oid_partner;
            isTestMode = order.isTestMode;
        }

        String t = System.currentTimeMillis()+"";

        if (order!=null){
            pro_id = order.pay_chnl;
            flag_pay_product = order.pay_product;
            // Products "6" and "7" are sent as "1".
            if (flag_pay_product.equals("6")||flag_pay_product.equals("7")){
                //直接返回一个快捷flag
                flag_pay_product = "1";
            }
        }

        String param ="?token="+token+"&pro_id="+pro_id+"&oid_partener="+oid_partner+"&flag_pay_product="+flag_pay_product+"&t="+t+"&show_item_flag=0";

        String hashParam = "";
        if (bankItem!=null){
            //最终连url
            hashParam = "&hashcode=" + bankItem.bankCode+ bankItem.cardType;

            return (isTestMode ? "https://test.paysdk.example" : "https://wap.paysdk.example") + "/bank_list_notitle.html" + param + hashParam;
        }

        // Without a bank item, the "more" page is loaded; onBackPressed treats it as the page to
        // close from.
        return (isTestMode ? "https://test.paysdk.example" : "https://wap.paysdk.example") + "/more.html" + param;

    }


    /**
     * 页面加载监听
     *
     */
    class BankWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The title is read through the view's message queue; an empty title keeps the
            // previous header.
            view.post(new Runnable() {
                public void run() {
                    String title = view.getTitle();
                    if (!TextUtils.isEmpty(title))
                        setPageTitle(title);
                }

            });

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every URL means the WebView never navigates by itself; only the
            // explicit loadUrl below keeps a link inside.
            if (url.startsWith("tel:")) {
                Intent serviceIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startPage(serviceIntent);
            }else if (isTrustedUrl(url)){
                webView.loadUrl(url);
            }else if (url.startsWith("http://") || url.startsWith("https://")){
                startPage(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }

        private boolean isTrustedUrl(String url) {
            // The check ignores case and fails when either host is null, such as for a URL without
            // a host.
            return homeHost != null && homeHost.equalsIgnoreCase(Uri.parse(url).getHost());
        }
    }

    /**
     * js 交互监听
     *
     */
    class JsBridge {

        JsBridge() {
        }

        @JavascriptInterface
        public void forward(String key) {
            // Only the key "cardmanager" does anything; it opens the card management proxy page.
            if (key.equals("cardmanager")) {
                Intent intent = new Intent(activity, BaseActivity.class);
                intent.putExtra("activity_proxy", "BankCardManage");
                startPage(intent);
            }
        }
    }

    /**
     * 页面弹出框监听
     */
    class BankWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView arg0, String arg1, String arg2, JsResult arg3) {
            // The alert text is toasted when non-empty, and the default alert handling still runs.
            if (!TextUtils.isEmpty(arg2))
                PayUtils.showToast(activity, arg2, Toast.LENGTH_SHORT);
            return super.onJsAlert(arg0, arg1, arg2, arg3);
        }
    }

    @Override
    public void onBackPressed() {
        if (null != webView && webView.canGoBack()) {
            String url = webView.getUrl();
            // On the "more" page, back closes this page even if WebView history remains.
            if (!url.contains("more.html")) {
                webView.goBack();
            } else {
                finishPage();
            }
        } else {
            finishPage();

        }
    }

}
