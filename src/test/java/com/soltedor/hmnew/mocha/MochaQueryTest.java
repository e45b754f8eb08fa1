/*
 * Drives the 墨查 query flow as the seed merchant under Robolectric: the Home menu grid, the
 * personal and enterprise query forms, the checks on balance and query counts, and the online
 * payment screens. Every test starts with mocha(), which signs in and waits until the balance and
 * counts have loaded. The small helpers type into MyLine fields, tap buttons, read and confirm the
 * AlertDialog, and read the test server's records as JSON arrays. Server effects are checked by
 * comparing a record list's size before and after a submit, or by reading the newest record.
 * Payment answers are simulated by building WXPayEntryActivity and calling onResp directly.
 */
package com.soltedor.hmnew.mocha;

import static com.soltedor.hmnew.home.SignedIn.className;
import static com.soltedor.hmnew.home.SignedIn.dialog;
import static com.soltedor.hmnew.home.SignedIn.layout;
import static com.soltedor.hmnew.home.SignedIn.started;
import static com.soltedor.hmnew.home.SignedIn.tap;
import static com.soltedor.hmnew.home.SignedIn.tapRow;
import static com.soltedor.hmnew.AppTestBase.latestToast;
import static com.soltedor.hmnew.home.SignedIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.enums.OrderType;
import com.soltedor.hmnew.home.SignedIn;
import com.soltedor.hmnew.ui.activity.MochaActivity;
import com.soltedor.hmnew.ui.activity.MochaDetailActivity;
import com.soltedor.hmnew.ui.activity.MochaEnterActivity;
import com.soltedor.hmnew.ui.activity.MochaPayActivity;
import com.soltedor.hmnew.ui.activity.MochaSampleActivity;
import com.soltedor.hmnew.ui.activity.OrderActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.view.MyLine;
import com.soltedor.hmnew.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 墨查 from the Home grid, the seed merchant signed in: balance 30.00 (a personal query costs 25),
 * counts 2 of type 7, enterprise queries 199 (charged) or 219 (paid online).
 */
public class MochaQueryTest extends AppTestBase {

    /**
     * Opens MainActivity on tab 0 as the merchant and taps the 墨查 row. The visible free-count text
     * marks the balance and counts as loaded, so each test's first check reads real values and not
     * a placeholder.
     */
    private MochaActivity mocha() {
        SignedIn.as(SignedIn.MERCHANT);
        MainActivity main = SignedIn.main(0);
        GridView gv = main.findViewById(R.id.gv);
        // Tapping before the grid's adapter has items would find no 墨查 row.
        waitUntil("the menu grid", () -> gv.getAdapter() != null && gv.getAdapter().getCount() > 0);
        layout(main);
        tapRow(withText(gv, "墨查"));
        MochaActivity mocha = next(main, MochaActivity.class);
        TextView free = mocha.findViewById(R.id.tv_free_count);
        waitUntil("the free-count text", () -> free.getVisibility() == View.VISIBLE);
        return mocha;
    }

    /**
     * Fails with a ClassCastException if the id does not belong to a MyLine.
     */
    private static void type(View root, int lineId, String text) {
        ((MyLine) root.findViewById(lineId)).getET().setText(text);
    }

    /** The query buttons take one click a second. */
    private static void tapAgain(View v) {
        // 1100 ms is just past the one-second throttle. An interrupt is rethrown unchecked, so the
        // test fails instead of tapping too early and having the tap ignored.
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        tap(v);
    }

    /**
     * Returns the joined texts of the shown AlertDialog. Callers match on a fragment with
     * contains, so extra labels in the dialog do not matter.
     */
    private static String dialogText(FragmentActivity a) {
        return texts(dialog(a, AlertDialog.class).getView());
    }

    private static void confirm(FragmentActivity a) {
        tap(dialog(a, AlertDialog.class).getView().findViewById(R.id.btn_ok));
    }

    /**
     * The server hands back each named record list as a JSON string; getAsJsonArray throws if it
     * is not an array.
     */
    private static JsonArray records(String name) {
        return JsonParser.parseString(server.records(name)).getAsJsonArray();
    }

    /**
     * New records are appended, so the last element is the one the preceding submit created. An
     * empty list makes get(-1) throw.
     */
    private static JsonObject last(String name) {
        JsonArray a = records(name);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /** Fills the personal query form and submits it; returns the order list the success dialog opens. */
    private static Intent submitQuery(MochaDetailActivity detail, String idCard) {
        View form = detail.findViewById(R.id.mocha_detail_view);
        type(form, R.id.line_name, "陈静");
        type(form, R.id.line_idcard, idCard);
        type(form, R.id.line_phone, "13512345678");
        type(form, R.id.line_bankcard, "6222025260181590832");
        // Uses tapAgain because the same form's button may have been tapped less than a second
        // earlier, as with the refused ID card in the first test.
        tapAgain(form.findViewById(R.id.btn_sign));
        assertTrue(dialogText(detail).contains("电子合同会通过短信发送至用户手机"));
        confirm(detail);
        // The intent the detail screen started once the success dialog was confirmed.
        return started(detail);
    }

    /**
     * Balance 30 covers one type-3 query at 25, leaving 5, so the second is refused. Type 7 uses
     * its two counts and then falls through to online payment at 9.9.
     */
    @Test
    public void personalQueryIsCheckedSubmittedAndUsesUpTheBalanceAndCounts() {
        MochaActivity mocha = mocha();
        assertEquals("您还有3次查询次数，账户余额30.00元", ((TextView) mocha.findViewById(R.id.tv_free_count)).getText().toString());

        // balance 30 against the price 25: the query form of type 3
        tap(mocha.findViewById(R.id.btn_query11));
        MochaDetailActivity detail = next(mocha, MochaDetailActivity.class);
        View form = detail.findViewById(R.id.mocha_detail_view);
        // Counted before the bad submit, so an unchanged size proves nothing reached the server.
        int orders = records("mochaOrders").size();
        type(form, R.id.line_name, "陈静");
        // Differs from the accepted number below only in its last digit, so only the ID check can
        // explain the refusal.
        type(form, R.id.line_idcard, "110101198808081118");
        type(form, R.id.line_phone, "13512345678");
        tap(form.findViewById(R.id.btn_sign));
        // latestToast reports the message with a trailing "|".
        assertEquals("请输入正确身份证号码|", latestToast());
        assertEquals("an invalid ID card is not sent", orders, records("mochaOrders").size());

        Intent list = submitQuery(detail, "110101198808081119");
        assertEquals(OrderActivity.class.getName(), className(list));
        assertEquals(OrderType.mocha, list.getSerializableExtra("pt"));
        // The detail screen closes itself once the success dialog is confirmed.
        assertTrue(detail.isFinishing());
        JsonObject made = last("mochaOrders");
        // Type 3 comes from btn_query11; the stored idCard is the accepted number, not the refused
        // one.
        assertEquals(3, made.get("type").getAsInt());
        assertEquals("110101198808081119", made.get("idCard").getAsString());

        // 5.00 left: the next query is refused
        tapAgain(mocha.findViewById(R.id.btn_query11));
        assertTrue(dialogText(mocha).contains("账户余额不足！"));
        // Null confirms that no detail screen was started by the refused tap.
        assertNull(shadowOf(mocha).getNextStartedActivity());
        confirm(mocha);

        // type 7 goes by counts: two queries use them up, then the query is paid for online
        for (int i = 0; i < 2; i++) {
            tapAgain(mocha.findViewById(R.id.btn_query12));
            MochaDetailActivity byCount = next(mocha, MochaDetailActivity.class);
            submitQuery(byCount, "110101198808081119");
        }
        // With no counts left, the same button opens the pay screen instead of the form.
        tapAgain(mocha.findViewById(R.id.btn_query12));
        MochaPayActivity pay = next(mocha, MochaPayActivity.class);
        assertEquals("基础版", ((TextView) pay.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("9.9", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
    }

    /**
     * Opens the enterprise sample, then shows that the enterprise form checks the company name
     * before the credit code, and that a charged query at 199 is refused on a balance of 30
     * without creating an order.
     */
    @Test
    public void enterpriseSampleAndFormRefusingEmptyFieldsAndChargingTheBalance() {
        MochaActivity mocha = mocha();
        tap(mocha.findViewById(R.id.btn_sample2));
        MochaSampleActivity sample = next(mocha, MochaSampleActivity.class);
        // hasImage is true only once the sample image has been set on the zoomable view.
        assertTrue("the enterprise sample is shown", ((SubsamplingScaleImageView) sample.findViewById(R.id.iv)).hasImage());

        tap(mocha.findViewById(R.id.btn_query21));
        MochaEnterActivity enter = next(mocha, MochaEnterActivity.class);
        // The enterprise fields are looked up from the window's decor view, because no single form
        // view holds them here.
        View root = enter.getWindow().getDecorView();
        // The query type is already filled with KYC尽调 when the form opens.
        assertEquals("KYC尽调", ((MyLine) root.findViewById(R.id.line_type)).getSubmitValue());

        int orders = records("mochaEnterOrders").size();
        // With every field empty, only the company name is reported, so the checks stop at the
        // first failing field.
        tap(root.findViewById(R.id.btn_sign));
        assertEquals("请输入正确企业名称|", latestToast());
        type(root, R.id.line_company_name, "上海示例科技有限公司");
        tapAgain(root.findViewById(R.id.btn_sign));
        assertEquals("请输入正确企业统一信用代码|", latestToast());
        // Neither refusal created an enterprise order.
        assertEquals(orders, records("mochaEnterOrders").size());

        // a charged query costs 199, the balance is 30
        type(root, R.id.line_credit_code, "91310115MA1K4A2B3A");
        // Both fields are now valid, so only the balance check (199 > 30) can refuse this submit.
        tapAgain(root.findViewById(R.id.btn_sign));
        assertTrue(dialogText(enter).contains("账户余额不足！"));
        assertEquals(orders, records("mochaEnterOrders").size());
    }

    @Test
    public void onlinePayNotCompletedLeavesTheQueryUnpaid() {
        MochaActivity mocha = mocha();
        tap(mocha.findViewById(R.id.btn_query22));
        MochaEnterActivity enter = next(mocha, MochaEnterActivity.class);
        View root = enter.getWindow().getDecorView();
        type(root, R.id.line_company_name, "上海示例科技有限公司");
        type(root, R.id.line_credit_code, "91310115MA1K4A2B3A");
        tap(root.findViewById(R.id.btn_sign));
        MochaPayActivity pay = next(enter, MochaPayActivity.class);
        assertEquals("219", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());

        tap(pay.findViewById(R.id.btn_pay));
        // Paying with no method chosen is refused with this toast.
        assertEquals("请选择支付方式|", latestToast());

        // Alipay: the pay order is made on the server, the payment is not completed
        int payOrders = records("mochaEnterPayOrders").size();
        tap(pay.findViewById(R.id.rl_alipay));
        tapAgain(pay.findViewById(R.id.btn_pay));
        assertTrue(dialogText(pay).contains("支付失败！"));
        assertEquals(payOrders + 1, records("mochaEnterPayOrders").size());
        JsonObject payOrder = last("mochaEnterPayOrders");
        // Status 0 and the order's 待支付 message show that the pay order exists but was never
        // completed.
        assertEquals(0, payOrder.get("status").getAsInt());
        // Doubles are compared within 0.001.
        assertEquals(219.0, payOrder.get("totalAmount").getAsDouble(), 0.001);
        JsonObject order = last("mochaEnterOrders");
        assertEquals("待支付", order.get("queryMsg").getAsString());
        confirm(pay);
        // The pay screen stays open after the failure, so another method can be tried.
        assertFalse(pay.isFinishing());

        // WeChat: the request cannot reach WeChat (the user agreed, so the WeChat API exists)
        PromptHelper.showUserAgreement(pay);
        // The agreement is shown as an AlertDialog, so confirm accepts it.
        confirm(pay);
        tap(pay.findViewById(R.id.rl_wechat));
        tapAgain(pay.findViewById(R.id.btn_pay));
        // The WeChat request is answered asynchronously, so the test waits for the toast.
        waitUntil("the WeChat answer", () -> "请安装微信APP|".equals(latestToast()));

        // WeChat's answer "failed" keeps its dialog up until it is confirmed
        WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        answer.onResp(failed);
        assertTrue(dialogText(answer).contains("支付失败！"));
        assertFalse(answer.isFinishing());
        confirm(answer);
        // Only confirming the failure dialog finishes the answer screen.
        assertTrue(answer.isFinishing());
    }

    @Test
    public void weChatPaidOpensTheQueryForm() {
        // test-only: WeChat answers a personal (type 7) payment as paid
        MochaActivity mocha = mocha();
        PromptHelper.showUserAgreement(mocha);
        confirm(mocha);
        Activity pay = Robolectric.buildActivity(MochaPayActivity.class, MochaPayActivity.newIntent(mocha, 7, "9.9")).setup().get();
        tap(pay.findViewById(R.id.rl_wechat));
        // A plain tap is enough on this freshly built screen; nothing has been clicked on it
        // within the last second.
        tap(pay.findViewById(R.id.btn_pay));
        waitUntil("the WeChat request", () -> "请安装微信APP|".equals(latestToast()));

        WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        answer.onResp(paid);
        assertTrue(dialogText(answer).contains("支付成功！"));
        confirm(answer);
        // The intent started once the success dialog is confirmed.
        Intent form = started(answer);
        assertEquals(MochaDetailActivity.class.getName(), className(form));
        // The default of 0 makes a missing extra fail the check.
        assertEquals(7, form.getIntExtra("MOCHA_TYPE", 0));
    }
}
