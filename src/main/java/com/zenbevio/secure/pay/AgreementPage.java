/*
 * Shows an agreement page in a WebView with JavaScript enabled. The URL comes from the intent
 * extra "server_api_url". When that extra exactly matches the fixed installment-agreement address
 * and the session holds both an order and a card list, the order's repayment-plan JSON is extended
 * with partner name, repayment number and money order, then appended as an encoded "param" query.
 * With no extra URL, the order's pay_product picks one of three fixed agreement pages. Every
 * chosen URL passes through PayUtils.pageUrl before it is loaded.
 */
package com.zenbevio.secure.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.ui.IdRes;
import com.zenbevio.secure.ui.StringRes;
import com.zenbevio.secure.ui.WebPageLayout;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议
 */
public class AgreementPage extends BasePage {

    private WebView webView;

    public AgreementPage() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        setPageView(new WebPageLayout(activity));
        setPageState(0);
        setPageTitle(StringRes.AGREEMENT_TITLE);

        webView = (WebView) findView(IdRes.WEB_VIEW);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // With no session, order and card stay null, so the parameter step is skipped and the
        // pay_product branches fall through to the default page.
        PayOrder session = SessionManager.getSession(activity.sessionKey);
        PayOrder2 order = null;
        BankCardList card = null;
        if (session != null) {
            order = session.getOrder();
            card = session.getCardList();
        }
        //如果传进来的url就是分期协议，那么参数也为分期协议
        url = activity.getIntent().getStringExtra("server_api_url");
        // Only an exact string match counts, so an extra that already carries a query gets no
        // param.
        if ("https://static.paysdk.example/agreement/installment_agreement.html".equals(url)&&order!=null&&card!=null){
            try {
                // repayment_plan must be JSON object text; otherwise the JSONException is printed
                // and the bare URL is still loaded.
                JSONObject jsonObject = new JSONObject(order.repayment_plan);
                jsonObject.put("partner_name",card.partnerName);
                jsonObject.put("repayment_no",order.repayment_no);
                jsonObject.put("money_order",order.money_order);
                String repaymentPlan =jsonObject.toString();
                // Uri.encode keeps the JSON as one query value; for example {"a":1} becomes
                // %7B%22a%22%3A1%7D.
                url += "?param="+Uri.encode(repaymentPlan);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A non-empty extra always wins over the pay_product choice.
        if (url!=null&&!url.isEmpty()){
            webView.loadUrl(PayUtils.pageUrl(activity, url));
        }
        else if (order != null && (order.pay_product.equals("1")||order.pay_product.equals("6")||order.pay_product.equals("7"))){
            webView.loadUrl(PayUtils.pageUrl(activity, "https://static.paysdk.example/agreement/agreement_vp.html"));
        }
        else if (order != null && order.pay_product.equals("2")){
            webView.loadUrl(PayUtils.pageUrl(activity, "http://www.paysdk.example/ysqxy.html"));
        }
        else{
            // Also reached when there is no session or order.
            webView.loadUrl(PayUtils.pageUrl(activity, "https://static.paysdk.example/agreement/agreement.html"));
        }

    }

    /**
     * Set in onCreate to the final URL, including any appended param.
     */
    private String url;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
    public void onSaveState(Bundle outStates) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
