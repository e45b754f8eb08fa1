/*
 * Drives DeductSignActivity, the deduction menu's signing form, from photos and typed lines to a
 * sign order stored on the server, and checks what the form and the server refuse. fillCustomer
 * uploads the ID and card photos, waits for OCR and the bank lookups, then fills phone, product
 * and the extra list. Each signing test adds amount and period choices, taps sign, and reads the
 * stored order through signOrderOf by card number. Two tests open the template picker and the
 * product picker on their own and check that the pick reaches the menu or the form.
 */
package com.soltedor.hmnew.deduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.model.Bank;
import com.soltedor.hmnew.model.DeductProductType;
import com.soltedor.hmnew.model.XyzfEventData;
import com.soltedor.hmnew.ui.activity.DeductActivity;
import com.soltedor.hmnew.ui.activity.DeductAuthActivity;
import com.soltedor.hmnew.ui.activity.DeductSignActivity;
import com.soltedor.hmnew.ui.activity.SelectActivity;
import com.soltedor.hmnew.ui.activity.SelectContractTemplateActivity;
import com.soltedor.hmnew.ui.activity.SelectProductActivity;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** 协议支付签约: the signing form of the 协议支付 menu, up to a sign order stored on the server. */
public class DeductSignTest extends DeductTestBase {

    /** An ICBC card (BIN 622202) other than the seeded customer's, whose agreement is signed already. */
    static final String CARD = "6222020200112233446";

    /** Photos with OCR (name, ID, address, card; the card's bank found from its number), phone, product, extra line. */
    static void fillCustomer(DeductSignActivity a) throws Exception {
        // The ID front's OCR fills name and ID number. The name is awaited first because OCR
        // answers asynchronously.
        upload(a, R.id.uv_idcardFace);
        waitUntil("the ID card OCR", () -> "陈静".equals(line(a, R.id.line_name).getText()));
        assertEquals("110101198808081119", line(a, R.id.line_idcard).getSubmitValue());
        upload(a, R.id.uv_idcardBack);
        // the OCR's card and the typed one are each looked up; both answers are in before going on,
        // so a late one cannot replace a bank picked afterwards
        int[] lookups = {0};
        // Counting Bank events on the main thread shows how many card lookups have answered; the
        // subscription is disposed once both are in.
        io.reactivex.disposables.Disposable counted = RxBusHelper.observeOnMain(Bank.class).subscribe(bank -> lookups[0]++);
        upload(a, R.id.uv_bankcardFace);
        waitUntil("the bank card OCR", () -> line(a, R.id.line_bankcard).getText().length() > 0);
        // Typing CARD over the OCR's number starts the second lookup.
        line(a, R.id.line_bankcard).getET().setText(CARD);
        upload(a, R.id.uv_bankcardBack);
        // Both conditions are needed: waiting for the bank name alone could pass on the first
        // answer, and the second could then replace a bank picked later.
        waitUntil("the card's bank", () -> lookups[0] >= 2 && "中国工商银行".equals(line(a, R.id.line_bank).getText()));
        counted.dispose();
        line(a, R.id.line_phone).getET().setText("13912345678");
        line(a, R.id.line_product_type).getET().performClick();
        pick(a, 0, 1);
        waitUntil("the product", () -> "医美分期".equals(line(a, R.id.line_product_type).getText()));
        // The extra list's first line arrives already filled with the OCR address; the second is
        // typed.
        ListView extra = a.findViewById(R.id.lv);
        assertEquals("北京市东城区示例街道1号", ((EditText) extra.getChildAt(0).findViewById(R.id.et)).getText().toString());
        ((EditText) extra.getChildAt(1).findViewById(R.id.et)).setText("13698765432");
    }

    /** The sign orders of the card, as the server keeps them. */
    static JsonObject signOrderOf(String card) {
        // Keeps the last match, so the newest order for the card, or null when there is none.
        JsonObject found = null;
        for (JsonElement e : JsonParser.parseString(server.records("signOrders")).getAsJsonArray()) {
            if (card.equals(e.getAsJsonObject().get("_card").getAsString())) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    @Test
    public void signsCustomerEndToEnd() throws Exception {
        DeductSignActivity a = openSignForm();
        fillCustomer(a);
        // Period type row 0 is the non-installment choice, unlike row 1 used in the installment
        // test.
        line(a, R.id.line_amount).getET().setText("3000");
        line(a, R.id.line_period_type).getET().performClick();
        pick(a, 0);
        clickThrottled(a.findViewById(R.id.btn_sign));

        // one dialog (the SMS link), then the channels of the card's bank
        dialog(a, "电子合同会通过短信发送至用户手机").getView().findViewById(R.id.btn_ok).performClick();
        DeductAuthActivity auth = next(a, DeductAuthActivity.class);
        JsonObject sign = signOrderOf(CARD);
        assertNotNull(sign);
        assertEquals("陈静", sign.get("customerName").getAsString());
        assertEquals("13912345678", sign.get("customerPhone").getAsString());
        assertEquals("ICBC", sign.get("bankCode").getAsString());
        assertEquals(3000.0, sign.get("signAmount").getAsDouble(), 0.001);
        // A new sign order is stored with status 0, alongside the card's bank code and the amount
        // as a number.
        assertEquals(0, sign.get("signStatus").getAsInt());
        String channels = texts(auth.getWindow().getDecorView());
        // The auth screen lists the channels of the card's bank.
        assertTrue(channels, channels.contains("支付通道1") && channels.contains("支付通道2"));
    }

    /** The bank list, its search and a pick, which brings the bank and its limits to the form. */
    static void pickBank(DeductSignActivity a, String search) {
        line(a, R.id.line_bank).getET().performClick();
        SelectActivity select = next(a, SelectActivity.class);
        RecyclerView list = ((RecyclerLayersLayout) select.findViewById(R.id.rll)).recyclerView;
        // Five banks load before the search. The search must narrow the list to one laid-out row
        // before it is clicked.
        waitUntil("the bank list", () -> list.getAdapter().getItemCount() == 5);
        ((EditText) select.findViewById(R.id.et_search)).setText(search);
        waitUntil("the search", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Picking finishes SelectActivity, and the choice returns to the form.
        waitUntil("the picker to close", select::isFinishing);
    }

    @Test
    public void bankPickedInSelectActivityReachesTheForm() {
        DeductSignActivity a = openSignForm();
        pickBank(a, "建设");
        waitUntil("the bank on the form", () -> "中国建设银行".equals(line(a, R.id.line_bank).getText()));
        // The line shows the bank's name but submits its code, and the limits panel becomes
        // visible with the picked bank's limits.
        assertEquals("CCB", line(a, R.id.line_bank).getSubmitValue());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bank_limit).getVisibility());
        String limits = texts(a.findViewById(R.id.rl_bank_limit));
        assertTrue(limits, limits.contains("50000"));
    }

    @Test
    public void cardOfAnotherBankIsNotSigned() throws Exception {
        DeductSignActivity a = openSignForm();
        fillCustomer(a);
        pickBank(a, "建设");
        waitUntil("the picked bank", () -> "中国建设银行".equals(line(a, R.id.line_bank).getText()));
        line(a, R.id.line_amount).getET().setText("3000");
        line(a, R.id.line_period_type).getET().performClick();
        pick(a, 0);
        clickThrottled(a.findViewById(R.id.btn_sign));

        // the card is ICBC's: the form asks; going on, the server refuses the pair
        dialog(a, "卡号与银行可能不匹配").getView().findViewById(R.id.btn_ok).performClick();
        waitForMessage(a, "银行卡与所选银行不一致");
        assertNull(signOrderOf(CARD));
    }

    @Test
    public void installmentsThatDoNotAddUpAreRefused() throws Exception {
        DeductSignActivity a = openSignForm();
        fillCustomer(a);
        line(a, R.id.line_amount).getET().setText("100");
        line(a, R.id.line_period_type).getET().performClick();
        pick(a, 1);                                           // 分期
        line(a, R.id.line_installment_way).getET().performClick();
        pick(a, 1);                                           // 全自动
        line(a, R.id.line_period_count).getET().performClick();
        pick(a, 2);                                           // 3 期
        line(a, R.id.line_period_mode).getET().performClick();
        pick(a, 1);                                           // 每期均自由输入
        line(a, R.id.line_period_interval).getET().performClick();
        pick(a, 0);                                           // 自然月
        line(a, R.id.line_period_first_date).getET().performClick();
        pick(a);
        ListView periods = a.findViewById(R.id.lv_period);
        waitUntil("three periods", () -> periods.getChildCount() == 3);

        // Worked example: 30+30+30 = 90, not the 100.00 total, so the sum check refuses. 96+2+2 =
        // 100 adds up, but 2 is under the 5 minimum. 40+30+30 = 100 with every part at least 5
        // passes.
        periodAmounts(periods, "30", "30", "30");
        clickThrottled(a.findViewById(R.id.btn_sign));
        waitForMessage(a, "各期扣款金额之和须等于预计扣款金额100.00元");
        periodAmounts(periods, "96", "2", "2");
        clickThrottled(a.findViewById(R.id.btn_sign));
        waitForMessage(a, "单期扣款金额不得小于5元");
        assertNull(signOrderOf(CARD));

        periodAmounts(periods, "40", "30", "30");
        clickThrottled(a.findViewById(R.id.btn_sign));
        dialog(a, "电子合同会通过短信发送至用户手机");
        JsonObject sign = signOrderOf(CARD);
        assertEquals(1, sign.get("hasInstallmentInfo").getAsInt());
        assertEquals(3, sign.get("_period").getAsInt());
        // The period plan is stored as a JSON string inside the order, so it is parsed again. Its
        // first amount is 40, and its third period has a date.
        JsonArray plan = JsonParser.parseString(sign.get("_periodDetail").getAsString()).getAsJsonArray();
        assertEquals(40.0, plan.get(0).getAsJsonObject().get("deductAmount").getAsDouble(), 0.001);
        assertFalse(plan.get(2).getAsJsonObject().get("deductTime").getAsString().isEmpty());
    }

    static void periodAmounts(ListView periods, String... amounts) {
        // Amounts fill rows from the top and need the rows to be laid out already; more amounts
        // than rows would hit a null child.
        for (int i = 0; i < amounts.length; i++) {
            ((EditText) periods.getChildAt(i).findViewById(R.id.et_amount)).setText(amounts[i]);
        }
    }

    /** A business template picked in SelectContractTemplateActivity opens its sign form on the event data's route. */
    @Test
    public void templatePickedOpensItsSignForm() {
        loginMerchant();
        DeductActivity menu = Robolectric.buildActivity(DeductActivity.class).setup().get();
        // The sign form later receives subType 2, the same value as this event data's last
        // argument.
        XyzfEventData data = new XyzfEventData(1, "首页-协议支付-签约", 1, 2);
        SelectContractTemplateActivity pick = Robolectric.buildActivity(SelectContractTemplateActivity.class,
                SelectContractTemplateActivity.createIntent(menu, data)).setup().get();
        ListView list = pick.findViewById(R.id.listview_sct);
        // The row is built straight from the adapter and clicked through performItemClick, without
        // laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("协议支付签约|", texts(row));
        list.performItemClick(row, 0, 0);
        assertTrue(pick.isFinishing());
        // The pick finishes the picker and sets DeductActivity's static templateSelected flag; the
        // menu then starts the sign form.
        assertTrue(DeductActivity.templateSelected);
        DeductSignActivity form = next(menu, DeductSignActivity.class);
        assertEquals(2, form.getIntent().getIntExtra("subType", -1));
    }

    /** A product picked in SelectProductActivity (the server's sign products) reaches the form's product-type line. */
    @Test
    public void productPickedInSelectProductActivityReachesTheForm() {
        DeductSignActivity a = openSignForm();
        // The products are fetched directly from the API for "3" and handed to the picker as
        // fastjson text in the "list" extra.
        List<DeductProductType> products = ServiceLocator.getPayrouteApi().getSignProductList("3").blockingFirst().getData();
        Intent intent = new Intent(a, SelectProductActivity.class).putExtra("list", JSON.toJSONString(products));
        SelectProductActivity pick = Robolectric.buildActivity(SelectProductActivity.class, intent).setup().get();
        RecyclerView names = ((RecyclerLayersLayout) pick.findViewById(R.id.rll2)).recyclerView;
        // The names list shows the first type's products. Clicking the first one closes the picker
        // and puts that product's name on the form's product line.
        waitUntil("the first type's products", () -> names.getChildCount() > 0);
        names.getChildAt(0).performClick();
        assertTrue(pick.isFinishing());
        waitUntil("the product on the form", () -> products.get(0).getProduct_name_list().get(0)
                .equals(line(a, R.id.line_product_type).getText()));
    }
}
