/*
 * Shows the installment repayment plan as a web page inside a dialog. show builds the dialog once:
 * it finds the WebView in InstallmentLayout, loads the plan page, and adds a left button that only
 * dismisses. The plan JSON from the order is URL-encoded into a "param" query argument, and
 * PayUtils.pageUrl produces the final address.
 */
package com.zenbevio.secure.widget.pay;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenbevio.secure.layout.IdRes;
import com.zenbevio.secure.layout.InstallmentLayout;
import com.zenbevio.secure.layout.StringRes;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.util.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分期还款计划弹窗
 *
 */
public class InstallmentDetailDialog {
    private Context context = null;
    private CustomDialog dialog = null;
    private WebView webView = null;

    private PayOrder2 repaymentInfo = null;

    public InstallmentDetailDialog(Context context, PayOrder2 repaymentInfoValue) {
        this.context = context;
        this.repaymentInfo = repaymentInfoValue;
    }

    private void initDialog() {
        dialog = new CustomDialog(context);
        View parent = new InstallmentLayout(context);

        webView = (WebView) parent.findViewById(IdRes.WEB_VIEW);

        loadPlanUrl();

        dialog.setTitleText(StringRes.INSTALLMENT_TITLE);

        dialog.setLeftButton(PayUtils.getStringById(context, 300118),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                });

        dialog.setBodyView(parent);
    }

    private void loadPlanUrl() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled, so the page can read and render the param query value.
        webSettings.setJavaScriptEnabled(true);
        // With no order, nothing is loaded and the web view stays empty.
        if (null != repaymentInfo) {
            String url = "https://static.payment.example/installment_detail.html";
            try {
                // If repayment_plan does not parse as JSON, the exception is printed and the page
                // loads without the param argument.
                url = "https://static.payment.example/installment_detail.html?param="
                        + Uri.encode(new JSONObject(repaymentInfo.repayment_plan)
                        .toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            webView.loadUrl(PayUtils.pageUrl(context, url));
        }
    }

    public void dismissDialog() {
        PayUtils.dismissDialog(dialog);
    }

    /**
     * Dialog是否显示
     */
    public boolean isDialogShowing() {
        // Reports false until show has built the dialog.
        if (null != dialog) {
            return dialog.isShowing();
        }
        return false;
    }

    public void show() {
        if (null == dialog) {
            initDialog();
        }

        dialog.show();
    }
}
