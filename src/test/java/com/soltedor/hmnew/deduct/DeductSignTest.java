package com.soltedor.hmnew.deduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.activity.DeductAuthActivity;
import com.soltedor.hmnew.ui.activity.DeductSignActivity;

import org.junit.Test;

/** 协议支付签约: the signing form from the 协议支付 menu to a sign order stored on the server. */
public class DeductSignTest extends DeductTestBase {

    /** Photos with OCR, the card's bank found from its number, product, amount, extra lines, submit. */
    static void fillCustomer(DeductSignActivity a, String card) throws Exception {
        upload(a, R.id.uv_idcardFace);
        waitUntil("the ID card OCR", () -> "陈静".equals(line(a, R.id.line_name).getText()));
        upload(a, R.id.uv_idcardBack);
        upload(a, R.id.uv_bankcardFace);
        waitUntil("the bank card OCR", () -> line(a, R.id.line_bankcard).getText().length() > 0);
        line(a, R.id.line_bankcard).getET().setText(card);
        upload(a, R.id.uv_bankcardBack);
        line(a, R.id.line_phone).getET().setText("13912345678");
        line(a, R.id.line_product_type).getET().performClick();
        pick(a, 0, 1);
        waitUntil("the product", () -> "医美分期".equals(line(a, R.id.line_product_type).getText()));
        ListView extra = a.findViewById(R.id.lv);
        ((EditText) extra.getChildAt(1).findViewById(R.id.et)).setText("13698765432");
    }

    @Test
    public void signsCustomerEndToEnd() throws Exception {
        DeductSignActivity a = openSignForm();
        fillCustomer(a, "6222020200112233446");
        waitUntil("the card's bank", () -> "中国工商银行".equals(line(a, R.id.line_bank).getText()));
        line(a, R.id.line_amount).getET().setText("3000");
        line(a, R.id.line_period_type).getET().performClick();
        pick(a, 0);
        clickThrottled(a.findViewById(R.id.btn_sign));

        dialog(a, "电子合同会通过短信发送至用户手机").getView().findViewById(R.id.btn_ok).performClick();
        DeductAuthActivity auth = next(a, DeductAuthActivity.class);
        String signs = server.records("signOrders");
        System.out.println(signs);
        assertTrue(signs.contains("6222020200112233446"));
        System.out.println(texts(auth.getWindow().getDecorView()));
    }
}
