/*
 * Checks DeductPayActivity, built directly from a seeded deduction record, which confirms a
 * planned deduction with the SMS code sent to that record's customer. payScreen finds the record
 * in the server's deductRecords by deductOrderId and passes it as the DEDUCT_RECORD extra;
 * payOrdersOf counts the server's payOrders for one record. Another customer is first made to hold
 * a pending code. A wrong code then creates no pay order, and the right code creates exactly one,
 * for the confirmed record only.
 */
package com.soltedor.hmnew.deduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.model.DeductRecord;
import com.soltedor.hmnew.ui.activity.DeductPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 计划还款确认: the customer's SMS code confirms the next planned deduction of the record shown. */
public class DeductPayTest extends DeductTestBase {

    @Test
    public void plannedDeductionPaidOnlyWithTheCustomersSmsCode() {
        loginMerchant();
        // another customer (陈静, whose record comes first) also holds a code when 刘洋 confirms
        payScreen("D30000102").findViewById(R.id.btnCaptcha).performClick();
        waitUntil("the SMS to the other customer", () -> server.smsCode("13512345678") != null);

        DeductPayActivity pay = payScreen("D30000202");
        // The profile line shows that the screen holds the intended record.
        assertTrue(((TextView) pay.findViewById(R.id.profileTextView)).getText().toString().contains("刘洋"));
        pay.findViewById(R.id.btnCaptcha).performClick();
        waitUntil("the SMS to the customer", () -> server.smsCode("13612345679") != null);
        EditText code = pay.findViewById(R.id.captcha);
        // The wrong code is chosen to differ from the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        code.setText("000000".equals(server.smsCode("13612345679")) ? "111111" : "000000");
        clickThrottled(pay.findViewById(R.id.btnPay));
        waitUntil("the refusal", () -> latestToast().contains("验证码错误"));
        // A refused code adds no pay order for the record.
        assertEquals(0, payOrdersOf("D30000202"));

        code.setText(server.smsCode("13612345679"));
        clickThrottled(pay.findViewById(R.id.btnPay));
        // The screen finishes once the deduction is paid.
        waitUntil("the paid deduction", pay::isFinishing);
        assertEquals(1, payOrdersOf("D30000202"));
        assertEquals(0, payOrdersOf("D30000102"));
    }

    private static DeductPayActivity payScreen(String deductOrderId) {
        JsonElement seeded = null;
        // The loop keeps the last match. An unknown id leaves seeded null, and Gson then returns a
        // null record.
        for (JsonElement e : JsonParser.parseString(server.records("deductRecords")).getAsJsonArray()) {
            if (deductOrderId.equals(e.getAsJsonObject().get("deductOrderId").getAsString())) {
                seeded = e;
            }
        }
        DeductRecord record = new Gson().fromJson(seeded, DeductRecord.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeductPayActivity.class).putExtra("DEDUCT_RECORD", record);
        return Robolectric.buildActivity(DeductPayActivity.class, intent).setup().get();
    }

    static int payOrdersOf(String deductOrderId) {
        int n = 0;
        JsonArray all = JsonParser.parseString(server.records("payOrders")).getAsJsonArray();
        for (JsonElement e : all) {
            // A pay order without deductOrderId is compared against null and counts 0, so only
            // orders of this record are counted.
            n += deductOrderId.equals(e.getAsJsonObject().get("deductOrderId") == null ? null
                    : e.getAsJsonObject().get("deductOrderId").getAsString()) ? 1 : 0;
        }
        return n;
    }
}
