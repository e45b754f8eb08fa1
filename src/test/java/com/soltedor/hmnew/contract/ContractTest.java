/*
 * Drives the merchant's electronic-contract screen through Robolectric. openForm signs in, taps
 * the menu-grid entry and waits until JujianActivity has built its lines from the server's
 * description; line, pick and submit then fill, choose and send them. Each test reads the server's
 * "contracts" records before and after sending. A refusal shows as an unchanged count, and an
 * accepted send as exactly one new record whose "_form" object carries the typed values. The last
 * test fills the older EleContractActivity form, which opens a WebActivity on the contract page
 * instead of showing a dialog.
 */
package com.soltedor.hmnew.contract;

import static com.soltedor.hmnew.home.SignedIn.dialog;
import static com.soltedor.hmnew.home.SignedIn.dialogTexts;
import static com.soltedor.hmnew.home.SignedIn.layout;
import static com.soltedor.hmnew.home.SignedIn.tap;
import static com.soltedor.hmnew.home.SignedIn.tapRow;
import static com.soltedor.hmnew.AppTestBase.latestToast;
import static com.soltedor.hmnew.home.SignedIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.home.SignedIn;
import com.soltedor.hmnew.ui.activity.EleContractActivity;
import com.soltedor.hmnew.ui.activity.JujianActivity;
import com.soltedor.hmnew.ui.activity.WebActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** 电子合同: the contract form the server describes, filled and sent; and the older 居间合同 form. */
public class ContractTest extends AppTestBase {

    /**
     * Waits twice: first for the menu grid to hold items before tapping its entry, then for the
     * form's list adapter to hold lines. Layout runs after each wait so that the rows exist as
     * child views before anything looks them up.
     */
    private JujianActivity openForm() {
        SignedIn.as(SignedIn.MERCHANT);
        MainActivity main = SignedIn.main(0);
        View gv = main.findViewById(R.id.gv);
        waitUntil("the menu grid", () -> ((android.widget.GridView) gv).getCount() > 0);
        layout(main);
        tapRow(withText(gv, "电子合同"));
        JujianActivity form = next(main, JujianActivity.class);
        ListView lv = form.findViewById(R.id.lv);
        waitUntil("the form lines", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        layout(form);
        return form;
    }

    /** The input of the shown line with this name (the form laid out in full, as if scrolled to). */
    private static EditText line(JujianActivity a, String name) {
        // Lays the form out again on every call, because picking an option can add or remove
        // linked lines, such as the fee-amount line after a fee mode is chosen.
        layout(a);
        ListView lv = a.findViewById(R.id.lv);
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            // Rows are matched on the exact text of their name label, and only laid-out children
            // are searched. A line not in the list fails with an AssertionError that lists every
            // text of the list.
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                return row.findViewById(R.id.et);
            }
        }
        throw new AssertionError("no line " + name + " in " + texts(lv));
    }

    /** Taps a view that takes one tap a second, waiting out an earlier tap. */
    private static void tapOnce(View v) {
        try {
            // The 1.1-second sleep outlasts the one-tap-a-second limit, so a tap right after an
            // earlier one is not swallowed; every call is at least that slow.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(v);
    }

    private static void submit(JujianActivity a) {
        tapOnce(a.findViewById(R.id.btn_pay));
    }

    /** The open picker: turns its first wheel to the row and taps 确定. */
    private static void pick(JujianActivity a, int row) {
        // The list is cleared and refilled on every poll, so it ends up holding only the wheels
        // shown when the picker appears.
        List<View> wheels = new ArrayList<>();
        waitUntil("a picker", () -> {
            wheels.clear();
            find(a.getWindow().getDecorView(), wheels);
            return !wheels.isEmpty();
        });
        try {
            // getDeclaredMethod finds select(int) only on the wheel's own class, not on a
            // superclass, and setAccessible lets it be called even if it is not public. A missing
            // method fails the test through the AssertionError.
            Method select = wheels.get(0).getClass().getDeclaredMethod("select", int.class);
            select.setAccessible(true);
            select.invoke(wheels.get(0), row);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The confirm button is looked for two parents above the first wheel, so the wheel and the
        // button must share that ancestor.
        tap(withText((View) wheels.get(0).getParent().getParent(), "确定"));
    }

    private static void find(View v, List<View> out) {
        // Wheels are recognised by simple class name alone. Only shown ones count, so hidden
        // pickers left from earlier taps are skipped; the walk goes depth-first through every
        // ViewGroup.
        if (v.getClass().getSimpleName().equals("WheelView") && v.isShown()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static JsonArray contracts() {
        // Parses the server's stored contracts as a JSON array; the tests compare its size around
        // a submit.
        return JsonParser.parseString(server.records("contracts")).getAsJsonArray();
    }

    @Test
    public void contractFormIsFilledAndSubmitted() {
        JujianActivity a = openForm();
        // The expected string lists the eight line names in order. '||' is collapsed to '|' before
        // comparing, so an empty text between two names does not count.
        assertEquals("出让人姓名|身份证号|手机号码|联系地址|转让金额|金额大写|服务费方式|签约日期|",
                texts(a.findViewById(R.id.lv)).replace("||", "|"));
        int before = contracts().size();

        line(a, "出让人姓名").setText("王小明");
        line(a, "身份证号").setText("110101199003076632");
        line(a, "手机号码").setText("13912345678");
        line(a, "转让金额").setText("12345.6");
        // the 金额大写 line follows the amount and cannot be typed in
        assertEquals("壹万贰仟叁佰肆拾伍元陆角", line(a, "金额大写").getText().toString());
        assertFalse(line(a, "金额大写").isEnabled());

        // the chosen fee mode shows its own linked line
        tap(line(a, "服务费方式"));
        // Row 1 of the fee-mode wheel is the fixed-amount mode, which adds the fee-amount line
        // filled next.
        pick(a, 1);
        assertEquals("固定金额", line(a, "服务费方式").getText().toString());
        line(a, "服务费金额").setText("300");

        tap(line(a, "签约日期"));
        // Row 0 of the date wheel gives whatever day the wheel starts on. Only the yyyy-MM-dd
        // shape is checked here, and the same string is later compared with the sent signDate.
        pick(a, 0);
        String day = line(a, "签约日期").getText().toString();
        assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2}"));

        submit(a);
        dialog(a, AlertDialog.class);
        assertTrue(dialogTexts(a), dialogTexts(a).contains("电子合同会通过短信发送至用户手机"));
        JsonArray after = contracts();
        assertEquals(before + 1, after.size());
        JsonObject form = after.get(after.size() - 1).getAsJsonObject().getAsJsonObject("_form");
        assertEquals("王小明", form.get("customerName").getAsString());
        assertEquals("壹万贰仟叁佰肆拾伍元陆角", form.get("loanAmountCase").getAsString());
        assertEquals("固定金额", form.get("serviceMode").getAsString());
        assertEquals("300", form.get("serviceFee").getAsString());
        assertEquals(day, form.get("signDate").getAsString());
        // This form sends isAppUpdate as the string "1".
        assertEquals("1", form.get("isAppUpdate").getAsString());

        tap(dialog(a, AlertDialog.class).getView().findViewById(R.id.btn_ok));
        // Confirming the success dialog closes the form.
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingOrWrongLinesAreRefused() {
        JujianActivity a = openForm();
        int before = contracts().size();

        // With every line empty, the refusal names the first line. Each later fix moves the toast
        // on to the next faulty line, so the checks run in line order and stop at the first
        // failure.
        submit(a);
        assertEquals("请输入正确出让人姓名|", latestToast());
        line(a, "出让人姓名").setText("王小明");
        // A 16-digit ID number is refused by the form before anything is sent.
        line(a, "身份证号").setText("1101011990030766");
        submit(a);
        assertEquals("请输入正确身份证号|", latestToast());
        // The 18-digit number passes the form's own checks but is refused by the server at the end
        // of this test.
        line(a, "身份证号").setText("110101199003076631");
        line(a, "手机号码").setText("13912345678");
        line(a, "转让金额").setText("500");
        submit(a);
        assertEquals("请选择服务费方式|", latestToast());

        // a linked line is required once its option is chosen, and only then
        tap(line(a, "服务费方式"));
        // Row 0, the percentage mode, makes its rate line required, so submitting with that line
        // empty is refused.
        pick(a, 0);
        submit(a);
        assertEquals("请输入正确服务费比例(%)|", latestToast());
        // tapOnce waits out the one-second limit, because this line was tapped just before.
        tapOnce(line(a, "服务费方式"));
        pick(a, 1);
        // Switching to the fixed-amount mode removes the rate line from the list, so its empty
        // value no longer blocks sending.
        assertFalse(texts(a.findViewById(R.id.lv)).contains("服务费比例"));
        line(a, "服务费金额").setText("20");
        assertEquals("nothing was sent so far", before, contracts().size());

        // the server checks the ID number's check digit and refuses the contract
        submit(a);
        // The server's refusal arrives asynchronously as a toast, so it is polled for. Afterwards
        // the count is unchanged and the form stays open.
        waitUntil("the server's answer", () -> latestToast().contains("身份证号码格式不正确"));
        assertEquals(before, contracts().size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void olderContractFormOpensTheContractPage() {
        SignedIn.as(SignedIn.MERCHANT);
        // EleContractActivity is built directly from its createIntent, not reached through the
        // menu.
        EleContractActivity a = Robolectric.buildActivity(EleContractActivity.class,
                EleContractActivity.createIntent(App.getInstance())).setup().get();
        ((EditText) a.findViewById(R.id.customerName)).setText("李四");
        ((EditText) a.findViewById(R.id.idNo)).setText("110101199003076632");
        ((EditText) a.findViewById(R.id.phone)).setText("13812345678");
        ((EditText) a.findViewById(R.id.address)).setText("北京市朝阳区1号");
        ((EditText) a.findViewById(R.id.money)).setText("2000");
        // Worked example: 2000 is written as two thousand yuan followed by the "whole" mark,
        // because there are no jiao.
        assertEquals("贰仟元整", ((TextView) a.findViewById(R.id.moneyHans)).getText().toString());

        tap(a.findViewById(R.id.btnPay));
        // Sending without a pay mode only shows a dialog asking for one.
        assertTrue(dialogTexts(a).contains("请选择报酬方式"));
        ((Spinner) a.findViewById(R.id.profit)).setSelection(1);
        // The form is idled after the spinner selection so that it has reacted before the
        // percentage is typed.
        SignedIn.idle();
        ((EditText) a.findViewById(R.id.profitpercent)).setText("3");
        tapOnce(a.findViewById(R.id.btnPay));

        WebActivity page = next(a, WebActivity.class);
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded URL is the contract page with the sign number the server issued, which starts
        // with "JJ". The form itself finishes once the page opens.
        assertTrue(url, url.startsWith(server.baseUrl() + "h5/contract?signNo=JJ"));
        assertTrue(a.isFinishing());
        JsonArray all = contracts();
        JsonObject form = all.get(all.size() - 1).getAsJsonObject().getAsJsonObject("_form");
        // The last stored contract carries the typed percentage and the written-out amount.
        assertEquals("3", form.get("amountPercent").getAsString());
        assertEquals("贰仟元整", form.get("amountCase").getAsString());
    }
}
