/*
 * Covers the 墨查 order flows: the operator-data check reached from an order row, and the enterprise
 * and personal PDF reports. orders() opens OrderActivity for an order type, shows one tab, waits
 * for its first rows and lays the list out, so that row() can find a row by its text among the
 * list's children. The verification test drives MochaYYActivity through submit() and reads the
 * result back from the server's order records. The report test follows the PDF link in an order's
 * web page, then opens MochaPdfActivity by intent with orders that seedOrder copies from the same
 * records.
 */
package com.soltedor.hmnew.mocha;

import static com.soltedor.hmnew.home.SignedIn.dialog;
import static com.soltedor.hmnew.home.SignedIn.tap;
import static com.soltedor.hmnew.AppTestBase.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.enums.OrderType;
import com.soltedor.hmnew.home.SignedIn;
import com.soltedor.hmnew.model.MochaOrder;
import com.soltedor.hmnew.ui.activity.MochaPdfActivity;
import com.soltedor.hmnew.ui.activity.MochaYYActivity;
import com.soltedor.hmnew.ui.activity.OrderActivity;
import com.soltedor.hmnew.ui.activity.PdfActivity;
import com.soltedor.hmnew.ui.activity.WebActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.ui.views.MochaPdfView;
import com.soltedor.hmnew.view.MyLine;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the 墨查 orders lead to: the operator-data verification and the reports (seed merchant signed in). */
public class MochaOrderTest extends AppTestBase {

    /** The order list of this type, at the given tab once its first page has arrived. */
    private static RecyclerView orders(OrderType type, int tab) {
        OrderActivity list = Robolectric.buildActivity(OrderActivity.class, OrderActivity.newIntent(App.getInstance(), type)).setup().get();
        ViewPager pager = list.pagerView.getPager();
        pager.setCurrentItem(tab);
        // Waits until this tab's fragment has a view before looking up its list.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        waitUntil("tab " + tab, () -> f.getView() != null);
        RecyclerView rv = f.getView().findViewById(R.id.rv_data_view);
        // Rows arrive in the background; any row at all counts as the first page.
        waitUntil("the orders", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // An exact width of 1080 and a height of up to 20000 let the list lay out many rows at
        // once; row() searches only laid-out children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static View row(RecyclerView rv, String text) {
        // Searches only the children attached right now, not the adapter's whole data.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        // The failure message lists every text in the list.
        throw new AssertionError("no row shows " + text + " in " + texts(rv));
    }

    private static String dialogText(FragmentActivity a) {
        return texts(dialog(a, AlertDialog.class).getView());
    }

    private static void confirm(FragmentActivity a) {
        tap(dialog(a, AlertDialog.class).getView().findViewById(R.id.btn_ok));
    }

    /** Submit takes one click a second. */
    private static void submit(MochaYYActivity yy) {
        try {
            // An interruption is rethrown unchecked, so callers need not declare it.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        tap(yy.findViewById(R.id.btn_submit));
    }

    private static MochaOrder seedOrder(String orderId) {
        // Reads the orders as the server holds them and turns the matching entry into the app's
        // model with fastjson.
        JsonArray all = JsonParser.parseString(server.records("mochaOrders")).getAsJsonArray();
        for (int i = 0; i < all.size(); i++) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (orderId.equals(o.get("orderId").getAsString())) {
                return JSON.parseObject(o.toString(), MochaOrder.class);
            }
        }
        // The missing order id becomes the failure message.
        throw new AssertionError(orderId);
    }

    @Test
    public void operatorVerificationRefusesWrongPasswordAndCodeThenQueries() {
        SignedIn.as(SignedIn.MERCHANT);
        RecyclerView done = orders(OrderType.mocha, 1);
        View row = row(done, "MC20250001");
        row.findViewById(R.id.btn_yy).performClick();
        // The list's context is its OrderActivity, from which the next activity is taken.
        MochaYYActivity yy = next((android.app.Activity) done.getContext(), MochaYYActivity.class);
        assertTrue(dialogText(yy).contains("本查询功能目前试运营，查询不成功不收费"));
        // An alert opens with the screen and is confirmed before any field is used.
        confirm(yy);
        MyLine isp = yy.findViewById(R.id.line_isp);
        MyLine sms = yy.findViewById(R.id.line_sms);
        assertEquals(View.VISIBLE, isp.getVisibility());
        // Only the service-password field shows at first; the code field appears after the right
        // password.
        assertEquals(View.GONE, sms.getVisibility());

        submit(yy);
        // An empty password is refused first.
        waitUntil("the empty-password answer", () -> "请输入正确的服务密码|".equals(latestToast()));
        isp.getET().setText("135790");
        submit(yy);
        waitUntil("the wrong-password answer", () -> "服务密码错误|".equals(latestToast()));

        // the right password: the operator sends an SMS code
        isp.getET().setText("246810");
        submit(yy);
        waitUntil("the code prompt", () -> "请输入验证码|".equals(latestToast()));
        assertEquals(View.VISIBLE, sms.getVisibility());
        String code = server.smsCode("13512345678");
        // Picks a code that surely differs from the one the server sent.
        sms.getET().setText(code.equals("000000") ? "111111" : "000000");
        submit(yy);
        waitUntil("the wrong-code answer", () -> "验证码错误|".equals(latestToast()));

        sms.getET().setText(code);
        submit(yy);
        // Confirming the in-progress alert closes the screen.
        assertTrue(dialogText(yy).contains("查询中"));
        confirm(yy);
        assertTrue(yy.isFinishing());
        // The fourth entry of the first order's detailList must now have state 1.
        JsonObject operatorPart = JsonParser.parseString(server.records("mochaOrders")).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("detailList").get(3).getAsJsonObject();
        assertEquals(1, operatorPart.get("state").getAsInt());
    }

    @Test
    public void reportsOpenAsPdf() throws Exception {
        SignedIn.as(SignedIn.MERCHANT);

        // enterprise report: its page links the PDF, which opens in PdfActivity
        RecyclerView enter = orders(OrderType.mochaEnter, 1);
        row(enter, "QE20250001").findViewById(R.id.btn).performClick();
        WebActivity web = next((android.app.Activity) enter.getContext(), WebActivity.class);
        WebView wv = web.findViewById(R.id.webview);
        String page;
        // Fetches the URL the WebView last loaded and reads the page's HTML.
        try (InputStream in = new URL(shadowOf(wv).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the first href ending in .pdf.
        Matcher link = Pattern.compile("href=\"([^\"]+\\.pdf)\"").matcher(page);
        assertTrue(page, link.find());
        // true means the WebViewClient handled the link itself, which is what opens PdfActivity.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, link.group(1)));
        PdfActivity pdf = next(web, PdfActivity.class);
        PDFView pv = pdf.findViewById(R.id.pv);
        // The report has one page.
        waitUntil("the report's pages", () -> pv.getPageCount() == 1);

        // a personal report by intent: downloaded into the cache; an unfinished order shows why
        MochaOrder doneOrder = seedOrder("MC20250001");
        MochaPdfActivity report = openPdf(doneOrder);
        MochaPdfView view = report.findViewById(R.id.mochaPdfView);
        PDFView reportPages = view.findViewById(R.id.pdf_view);
        waitUntil("the personal report", () -> reportPages.getPageCount() == 1);
        // The downloaded file is kept under the order id followed by 0.
        assertTrue(view.getPdfFile("MC20250001" + 0).isFile());

        MochaPdfActivity pending = openPdf(seedOrder("MC20250002"));
        TextView error = pending.findViewById(R.id.tv_error);
        // An unfinished order gets a message instead of pages.
        waitUntil("the pending order's message", () -> "报告尚未生成，请稍后查看".contentEquals(error.getText()));
    }

    private static MochaPdfActivity openPdf(MochaOrder order) {
        Intent intent = new Intent(App.getInstance(), MochaPdfActivity.class);
        // The order travels as a fastjson string, with SECOND_TYPE 0.
        intent.putExtra("MOCHA_ORDER", JSON.toJSONString(order));
        intent.putExtra("SECOND_TYPE", 0);
        return Robolectric.buildActivity(MochaPdfActivity.class, intent).setup().get();
    }
}
