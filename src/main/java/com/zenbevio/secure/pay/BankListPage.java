/*
 * Shows the supported-bank list in a JavaScript-enabled WebView. The URL is built from the
 * session's order: its channel becomes pro_id, along with the partner id and a product flag, and
 * its test-mode flag picks the test or production host. With no session or order it falls back to
 * test mode, pro_id "10" and empty partner and product values.
 */
package com.zenbevio.secure.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.ui.IdRes;
import com.zenbevio.secure.ui.StringRes;
import com.zenbevio.secure.ui.WebPageLayout;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SessionManager;

public class BankListPage extends BasePage {

    private WebView webView;

    @Override
    public void onCreate(Bundle bundle) {
        setPageView(new WebPageLayout(activity));
        setPageState(0);
        setPageTitle(StringRes.BANK_LIST_TITLE);

        webView = (WebView) findView(IdRes.WEB_VIEW);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        String url = buildBankListUrl();
        webView.loadUrl(PayUtils.pageUrl(activity, url));
    }

    private String buildBankListUrl() {
        PayOrder session = SessionManager.getSession(activity.sessionKey);

        // These defaults remain when there is no session or no order.
        boolean isTestMode = true;
        String oid_partner = "";
        String pro_id = "10";
        String flag_pay_product = "";

        if (session != null) {
            PayOrder2 order = session.getOrder();
            if (order != null) {
                pro_id = order.pay_chnl;
                flag_pay_product = order.pay_product;
                // Products "6" and "7" are sent as "1"; for example, pay_product "7" gives
                // flag_pay_product=1.
                if (flag_pay_product.equals("6")||flag_pay_product.equals("7")){
                    //直接返回一个快捷flag
                    flag_pay_product = "1";
                }
                oid_partner = order.oid_partner;
                isTestMode = order.isTestMode;
            }
        }

        // Values are joined without encoding; channel "10", partner "P1" and product "6" give
        // ?pro_id=10&oid_partener=P1&flag_pay_product=1.
        return (isTestMode ? "http://test.paysdk.example/h5/bank_list_notitle.html" : "https://wap.paysdk.example/bank_list_notitle.html") +"?pro_id=" + pro_id + "&oid_partener=" + oid_partner + "&flag_pay_product=" + flag_pay_product;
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
    public void onSaveState(Bundle savedState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key to the activity.
        return false;
    }

}
