/*
 * Robolectric tests of deductions by the seed merchant. A record deduction goes through PayDialog,
 * which refuses amounts under 5 and refreshes the remaining amount. Agreement deductions go
 * through KkDialog, which refuses more than the remaining amount or a wrong SMS code and otherwise
 * ends on StatusActivity. Lists are read through Orders.list and Orders.rows, which wait for data
 * and lay out the rows, and dialogs are found with Orders.shown, which waits until they are added.
 */
package com.soltedor.hmnew.order;

import static com.soltedor.hmnew.order.Orders.list;
import static com.soltedor.hmnew.order.Orders.pause;
import static com.soltedor.hmnew.order.Orders.rows;
import static com.soltedor.hmnew.order.Orders.shown;
import static com.soltedor.hmnew.AppTestBase.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.ui.activity.DeductActivity;
import com.soltedor.hmnew.ui.activity.DeductTaskActivity;
import com.soltedor.hmnew.ui.activity.OrderActivity;
import com.soltedor.hmnew.ui.activity.OrdersActivity;
import com.soltedor.hmnew.ui.activity.StatusActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.ui.fragment.KkDialog;
import com.soltedor.hmnew.ui.fragment.PayDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderDeductTest extends AppTestBase {

    /**
     * Runs before each test, so every test starts with the seed merchant's user, permissions and
     * launch config stored.
     */
    @Before
    public void signIn() {
        Orders.signInMerchant();
    }

    @Test
    public void recordDeductionRefusesLessThanFiveAndDeductsWithinTheRemainingAmount() {
        DeductActivity deduct = Robolectric.buildActivity(DeductActivity.class, DeductActivity.newIntent(App.getInstance())).setup().get();
        deduct.findViewById(R.id.rl_pay).performClick();
        OrderActivity records = next(deduct, OrderActivity.class);
        // Tab 0 of the record list, returned only once its first page has items.
        RecyclerView rv = list(records.pagerView.getPager(), 0);
        String first = rows(rv);
        // Checks that KK2025000103 is listed before KK2025000203, which makes it the row at index
        // 0 that is tapped next.
        assertTrue(first, first.contains("KK2025000103") && first.indexOf("KK2025000103") < first.indexOf("KK2025000203"));
        rv.getChildAt(0).findViewById(R.id.btn).performClick();

        PayDialog pay = shown(records, PayDialog.class);
        EditText amount = pay.getView().findViewById(R.id.et);
        View submit = pay.getView().findViewById(R.id.btn);
        // 3 is below the minimum of 5, so the dialog refuses it with a toast and stays open for
        // another try.
        amount.setText("3");
        submit.performClick();
        assertEquals("扣款金额不能小于5元|", latestToast());

        // The submit button is throttled, so without the pause the next click would be ignored.
        pause();
        amount.setText("100");
        submit.performClick();
        AlertDialog done = shown(records, AlertDialog.class);
        assertTrue(texts(done.getView()).contains("操作完成！"));
        done.getView().findViewById(R.id.btn_ok).performClick();
        // The refresh after OK is asynchronous. 100 deducted leaving 2900 means the record had
        // 3000 remaining.
        waitUntil("the refreshed record", () -> rows(rv).contains("成功扣款金额：|100.00|剩余扣款金额：|2900.00"));
        // The amount dialog is gone once the deduction is done.
        assertFalse(pay.isAdded());
    }

    /**
     * Opens the agreement deduction screen titled 协议扣款, built directly with the arguments shown.
     */
    private static DeductTaskActivity agreementDeductions() {
        return Robolectric.buildActivity(DeductTaskActivity.class,
                DeductTaskActivity.createIntent(App.getInstance(), "协议扣款", 2)).setup().get();
    }

    /** Taps the first record and types the amount into the dialog it opens. */
    private static KkDialog amountDialog(DeductTaskActivity task, RecyclerView rv, String amount) {
        // Lays out the list so that getChildAt(0) returns a row and not null.
        rows(rv);
        rv.getChildAt(0).performClick();
        KkDialog dialog = shown(task, KkDialog.class);
        ((EditText) dialog.getView().findViewById(R.id.input)).setText(amount);
        return dialog;
    }

    @Test
    public void pendingDeductionIsReleasedAfterARefusalAndThenDeductedToTheResultPage() {
        DeductTaskActivity task = agreementDeductions();
        RecyclerView rv = list(task.findViewById(R.id.tabpager).findViewById(R.id.pager), 0);
        assertTrue(rows(rv), rows(rv).contains("扣款订单号：QY2025000001|客户姓名：陈静"));

        // 5000 is above the 3000 still due, so the server refuses it.
        KkDialog amount = amountDialog(task, rv, "5000");
        amount.getView().findViewById(R.id.positive).performClick();
        // The dialog closes on the refusal, and the toast is read only after it has closed.
        waitUntil("the refusal", () -> !amount.isAdded());
        assertTrue(latestToast(), latestToast().contains("扣款金额超过剩余应扣金额3000.00元"));

        // 200 is within the 3000 remaining, so the deduction goes through.
        KkDialog again = amountDialog(task, rv, "200");
        again.getView().findViewById(R.id.positive).performClick();
        StatusActivity status = next(task, StatusActivity.class);
        assertTrue(texts(status.getWindow().getDecorView()).contains("扣款已完成"));
        // The task screen finishes itself when the result page opens.
        assertTrue(task.isFinishing());

        // The right-hand result button opens the order lists, where the new payment for 陈静 shows
        // 200.00.
        status.findViewById(R.id.chinBtnsRight).performClick();
        OrdersActivity orders = next(status, OrdersActivity.class);
        String paid = rows(list(orders.findViewById(R.id.tabpager).findViewById(R.id.pager), 0));
        assertTrue(paid, paid.contains("陈静") && paid.contains("200.00"));
    }

    @Test
    public void aRecordThatNeedsACodeIsDeductedOnlyWithTheCustomersCode() {
        // Marks records 1 and 2 as needing the customer's SMS code before they can be deducted.
        server.set("deductRecords.1.sms", true);
        server.set("deductRecords.2.sms", true);
        DeductTaskActivity task = agreementDeductions();
        RecyclerView rv = list(task.findViewById(R.id.tabpager).findViewById(R.id.pager), 0);
        KkDialog wrong = amountDialog(task, rv, "200");
        wrong.getView().findViewById(R.id.btnCaptcha).performClick();
        // The code is sent asynchronously; the test waits until the server has recorded one for
        // the customer's phone.
        waitUntil("the SMS to the customer", () -> server.smsCode("13512345678") != null);
        ((EditText) wrong.getView().findViewById(R.id.captcha)).setText("000000".equals(server.smsCode("13512345678")) ? "111111" : "000000");
        wrong.getView().findViewById(R.id.positive).performClick();
        waitUntil("the refusal", () -> !wrong.isAdded());
        assertTrue(latestToast(), latestToast().contains("短信验证码错误"));

        KkDialog right = amountDialog(task, rv, "200");
        ((EditText) right.getView().findViewById(R.id.captcha)).setText(server.smsCode("13512345678"));
        right.getView().findViewById(R.id.positive).performClick();
        StatusActivity status = next(task, StatusActivity.class);
        assertTrue(texts(status.getWindow().getDecorView()).contains("扣款已完成"));
    }
}
