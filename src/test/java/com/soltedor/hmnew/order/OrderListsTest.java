/*
 * Robolectric tests of the lists opened from the order tab's tiles, the 墨查 order screen and the
 * deduct menu, with the seed merchant signed in before each test. open() clicks a tile and expects
 * an OrderActivity started from the given screen, and pager() reaches that screen's ViewPager.
 * Orders.list selects a tab and waits for its first page, and Orders.rows joins the texts of the
 * laid-out rows, so the assertions match on fragments of those texts. The tests also cover the
 * unread badges, name search, the amount picker, loading a second page, and the actions on rows.
 */
package com.soltedor.hmnew.order;

import static com.soltedor.hmnew.order.Orders.list;
import static com.soltedor.hmnew.order.Orders.row;
import static com.soltedor.hmnew.order.Orders.rows;
import static com.soltedor.hmnew.home.SignedIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.model.UnreadOrder;
import com.soltedor.hmnew.ui.activity.DeductActivity;
import com.soltedor.hmnew.ui.activity.DeductAuthActivity;
import com.soltedor.hmnew.ui.activity.DeductCreditActivity;
import com.soltedor.hmnew.ui.activity.FeidaiListActivity;
import com.soltedor.hmnew.ui.activity.MochaOrderActivity;
import com.soltedor.hmnew.ui.activity.OrderActivity;
import com.soltedor.hmnew.ui.activity.WebActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.ui.fragment.PayDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderListsTest extends AppTestBase {

    @Before
    public void signIn() {
        Orders.signInMerchant();
    }

    /**
     * next fails unless an OrderActivity was started from the given screen.
     */
    private static OrderActivity open(Activity from, View tile) {
        tile.performClick();
        return next(from, OrderActivity.class);
    }

    private static ViewPager pager(OrderActivity a) {
        return a.pagerView.getPager();
    }

    @Test
    public void orderTabTilesListSignPayLoanAndContractOrders() {
        MainActivity main = Orders.main(1);
        View tab = main.findViewById(R.id.orderview);
        TextView payBadge = tab.findViewById(R.id.tv_xieyi_badge);
        TextView loanBadge = tab.findViewById(R.id.tv_product_badge);
        // The unread counts arrive asynchronously, so the test waits for both badges.
        waitUntil("the unread badges", () -> "3".contentEquals(payBadge.getText()) && "2".contentEquals(loanBadge.getText()));

        OrderActivity sign = open(main, tab.findViewById(R.id.rl_sign));
        RecyclerView signs = list(pager(sign), 0);
        assertEquals(6, signs.getAdapter().getItemCount());
        // Row text runs from the sign number through the copy label to the customer name.
        assertTrue(rows(signs).contains("QY2025000001|复制||陈静"));
        assertTrue(rows(signs).contains("签约时间："));

        OrderActivity pay = open(main, tab.findViewById(R.id.rl_xieyi));
        String normal = rows(list(pager(pay), 0));
        // ZF2025000001 appears only under the normal tab and ZF2025000003 only under the abnormal
        // tab, so the two tabs split the orders by result.
        assertTrue(normal, normal.contains("ZF2025000001") && normal.contains("扣款成功"));
        assertFalse(normal, normal.contains("ZF2025000003"));
        String abnormal = rows(list(pager(pay), 1));
        assertTrue(abnormal, abnormal.contains("ZF2025000003") && abnormal.contains("余额不足"));
        assertFalse(abnormal, abnormal.contains("ZF2025000001"));

        OrderActivity loans = open(main, tab.findViewById(R.id.rl_product));
        RecyclerView products = list(pager(loans), 0);
        assertEquals(5, products.getAdapter().getItemCount());
        assertTrue(rows(products).contains("HJ20250001"));

        OrderActivity contracts = open(main, tab.findViewById(R.id.rl_jujian));
        String newer = rows(list(pager(contracts), 0));
        // JJ20250002 is listed only in tab 0, and JJ20250001 and JJ20250003 in tab 1.
        assertTrue(newer, newer.contains("JJ20250002") && !newer.contains("JJ20250001"));
        String older = rows(list(pager(contracts), 1));
        assertTrue(older, older.contains("JJ20250001") && older.contains("JJ20250003"));

        // a view taken off the screen no longer follows the unread counts
        ((ViewGroup) tab.getParent()).removeView(tab);
        // idle() lets any queued handling run before the check, so an unchanged badge shows that
        // no update reached the detached view.
        RxBusHelper.post(new UnreadOrder());
        idle();
        assertEquals(View.VISIBLE, payBadge.getVisibility());
    }

    @Test
    public void mochaTilesListPersonalFailedAndEnterpriseOrders() {
        MainActivity main = Orders.main(1);
        // This tile opens MochaOrderActivity rather than an OrderActivity, so next is used
        // directly and not open().
        main.findViewById(R.id.orderview).findViewById(R.id.rl_mocha).performClick();
        MochaOrderActivity mocha = next(main, MochaOrderActivity.class);

        OrderActivity person = open(mocha, mocha.findViewById(R.id.rl_mocha_person));
        assertTrue(rows(list(pager(person), 0)).contains("MC20250002"));
        String done = rows(list(pager(person), 1));
        // The completed personal orders in tab 1 carry a 查看报告 button.
        assertTrue(done, done.contains("MC20250001") && done.contains("查看报告"));

        OrderActivity failed = open(mocha, mocha.findViewById(R.id.rl_mocha_fail));
        String three = rows(list(pager(failed), 0));
        assertTrue(three, three.contains("MC20250003") && three.contains("三要素信息不一致"));

        OrderActivity enter = open(mocha, mocha.findViewById(R.id.rl_mocha_enter));
        assertTrue(rows(list(pager(enter), 1)).contains("QE20250001"));
        String enterFailed = rows(list(pager(enter), 2));
        // QE20250002 is in the failed tab (2) and QE20250001 only in tab 1.
        assertTrue(enterFailed, enterFailed.contains("QE20250002") && !enterFailed.contains("QE20250001"));

        OrderActivity enterPay = open(mocha, mocha.findViewById(R.id.rl_mocha_enter_pay));
        assertTrue(rows(list(pager(enterPay), 0)).contains("P2025010100001"));
    }

    @Test
    public void deductMenuListsRecordsAndFindsUnverifiedSignsByName() {
        DeductActivity deduct = Robolectric.buildActivity(DeductActivity.class, DeductActivity.newIntent(App.getInstance())).setup().get();

        OrderActivity records = open(deduct, deduct.findViewById(R.id.rl_pay));
        // The deduct record list shows a fixed service-fee tip above its tabs.
        assertEquals("每笔扣款收取0.6%服务费", records.pagerView.tvDeductTip.getText().toString());
        String shown = rows(list(pager(records), 0));
        assertTrue(shown, shown.contains("KK2025000103") && shown.contains("可扣款日期"));

        OrderActivity auth = open(deduct, deduct.findViewById(R.id.rl_auth));
        auth.pagerView.etName.setText("郑磊");
        // Searching for 郑磊 narrows the list to a single matching row.
        auth.pagerView.btnSearch.performClick();
        RecyclerView found = list(pager(auth), 0);
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(rows(found).contains("郑磊"));

        // Tapping the found row opens a second list, that customer's unverified signs, and a row
        // of that list opens DeductAuthActivity.
        found.getChildAt(0).performClick();
        OrderActivity signs = next(auth, OrderActivity.class);
        RecyclerView unverified = list(pager(signs), 0);
        assertTrue(rows(unverified).contains("QY2025000005"));
        unverified.getChildAt(0).performClick();
        next(signs, DeductAuthActivity.class);
    }

    @Test
    public void nameSearchAndAmountPickerNarrowTheLists() throws Exception {
        MainActivity main = Orders.main(1);
        OrderActivity sign = open(main, main.findViewById(R.id.orderview).findViewById(R.id.rl_sign));
        assertEquals(6, list(pager(sign), 0).getAdapter().getItemCount());

        // ivMenu1 is a private field of NaviBar, read by reflection to click the search icon that
        // shows the search bar rl1.
        java.lang.reflect.Field menu = com.alronia.androidkit.widget.NaviBar.class.getDeclaredField("ivMenu1");
        menu.setAccessible(true);
        ((View) menu.get(sign.pagerView.naviBar)).performClick();
        assertEquals(View.VISIBLE, sign.pagerView.rl1.getVisibility());
        sign.pagerView.etName.setText("周杰");
        sign.pagerView.btnSearch.performClick();
        RecyclerView rv = list(pager(sign), 0);
        // The search result arrives asynchronously, so the test waits until the list holds exactly
        // one row.
        waitUntil("the search result", () -> rv.getAdapter().getItemCount() == 1);
        assertTrue(rows(rv).contains("QY2025000003"));

        DeductActivity deduct = Robolectric.buildActivity(DeductActivity.class, DeductActivity.newIntent(App.getInstance())).setup().get();
        OrderActivity records = open(deduct, deduct.findViewById(R.id.rl_pay));
        RecyclerView all = list(pager(records), 0);
        records.pagerView.llAmount.performClick();
        // Row 1 of the amount picker is 1000以下; the filtered list then holds 3 records, including
        // 吴敏 but not 陈静.
        Orders.pick(records, 1);
        assertEquals("1000以下", records.pagerView.tvAmount.getText().toString());
        waitUntil("the records under 1000", () -> all.getAdapter().getItemCount() == 3);
        assertTrue(rows(all), rows(all).contains("吴敏") && !rows(all).contains("陈静"));
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() {
        DeductActivity deduct = Robolectric.buildActivity(DeductActivity.class, DeductActivity.newIntent(App.getInstance())).setup().get();
        OrderActivity records = open(deduct, deduct.findViewById(R.id.rl_pay));
        RecyclerView rv = list(pager(records), 0);
        // The first page holds 10 records.
        assertEquals(10, rv.getAdapter().getItemCount());

        // Scrolls far past the end, reaching the last row and triggering the next page; two more
        // records bring the count to 12.
        rv.scrollBy(0, 100000);
        waitUntil("the second page", () -> rv.getAdapter().getItemCount() == 12);
        assertTrue(rows(rv).contains("KK2025000101"));
    }

    @Test
    public void orderRowsCopyAndOpenInstallmentsCreditSignAndReport() {
        MainActivity main = Orders.main(1);
        View tab = main.findViewById(R.id.orderview);
        OrderActivity sign = open(main, tab.findViewById(R.id.rl_sign));
        RecyclerView signs = list(pager(sign), 0);

        row(signs, "QY2025000003").findViewById(R.id.tv_copy).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) sign.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copy label puts the row's sign number on the clipboard.
        assertEquals("QY2025000003", clip.getPrimaryClip().getItemAt(0).getText().toString());

        row(signs, "QY2025000003").findViewById(R.id.btn_deduct_type).performClick();
        FeidaiListActivity periods = next(sign, FeidaiListActivity.class);
        // The installments load asynchronously, so the test waits until 1200.00 appears.
        waitUntil("the installments", () -> texts(periods.getWindow().getDecorView()).contains("1200.00"));

        // This sign row's button opens the credit-card agreement sign screen.
        row(signs, "QY2025000006").findViewById(R.id.btn).performClick();
        DeductCreditActivity credit = next(sign, DeductCreditActivity.class);
        assertTrue(texts(credit.getWindow().getDecorView()).contains("协议支付信用卡签约"));

        tab.findViewById(R.id.rl_mocha).performClick();
        MochaOrderActivity mocha = next(main, MochaOrderActivity.class);
        OrderActivity person = open(mocha, mocha.findViewById(R.id.rl_mocha_person));
        RecyclerView done = list(pager(person), 1);
        // A completed personal order's button opens its report in a WebActivity.
        row(done, "MC20250001").findViewById(R.id.btn).performClick();
        WebActivity report = next(person, WebActivity.class);
        assertTrue(texts(report.getWindow().getDecorView()).contains("墨查报告"));
    }

    @Test
    public void loanDetailAndEnterpriseRefundFromTheRows() {
        DeductActivity deduct = Robolectric.buildActivity(DeductActivity.class, DeductActivity.newIntent(App.getInstance())).setup().get();
        OrderActivity records = open(deduct, deduct.findViewById(R.id.rl_pay));
        // The loan-type button on a record opens the loan details in a PayDialog.
        row(list(pager(records), 0), "KK2025000103").findViewById(R.id.btn_product_type).performClick();
        PayDialog loan = Orders.shown(records, PayDialog.class);
        String detail = texts(loan.getView());
        assertTrue(detail, detail.contains("商户经营贷") && detail.contains("陈静") && detail.contains("180000.00"));

        MainActivity main = Orders.main(1);
        main.findViewById(R.id.orderview).findViewById(R.id.rl_mocha).performClick();
        MochaOrderActivity mocha = next(main, MochaOrderActivity.class);
        OrderActivity enter = open(mocha, mocha.findViewById(R.id.rl_mocha_enter));
        RecyclerView failed = list(pager(enter), 2);
        // btn2 on a failed enterprise order asks for confirmation before refunding.
        row(failed, "QE20250002").findViewById(R.id.btn2).performClick();
        AlertDialog confirm = Orders.shown(enter, AlertDialog.class);
        assertTrue(texts(confirm.getView()).contains("是否确认进行退款？"));
        confirm.getView().findViewById(R.id.btn_ok).performClick();
        // The list is refreshed asynchronously after the refund, so the test waits for 退款成功 in the
        // row.
        waitUntil("the refunded order", () -> rows(failed).contains("退款状态：|退款成功"));
        // A further AlertDialog then reports the refund and when the money will come back.
        assertTrue(texts(Orders.shown(enter, AlertDialog.class).getView()).contains("退款成功，退款金额会在 1-3 个工作日内原路退还"));
    }
}
