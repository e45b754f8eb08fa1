/*
 * Covers the plugin's start: where the init routes each session, the init's refusals, and paying
 * with a bound card in the pay mode each partner gets. SHOP confirms in a dialog, BOOKS verifies a
 * gesture pattern first, and PHONE_BILL asks for the SMS code first. Each test opens a session and
 * then Plugin, answers dialogs by their texts and the stub's SMS code, and reads the final return
 * code or result.
 */
package com.zenbevio.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayResult;

import org.junit.Test;

import stubs.payserver.PayServerStub;

/**
 * Start and route (PayBankCheckPage), the pay init's refusals, and paying with a bound card in
 * each pay mode (BankCardDialog, SmsPayView, CardInputDialog, CardPayView, CardPayController).
 */
public class PayStartTest extends PayTestBase {

    @Test
    public void routesByCardsBankNoAndFund() throws Exception {
        // user_001 goes to the card list and new_user to the form, and a preset bank_no keeps
        // new_user on the form. A fund product also sets the order's pay channel.
        session(SHOP, "user_001");
        next(open("Plugin"), "PayBankList");

        session(SHOP, "new_user");
        next(open("Plugin"), "PayMain");

        session(SHOP, "new_user", "bank_no", "6217001234567890123");
        next(open("Plugin"), "PayMain");

        session(SHOP, "user_001", "pay_product", "7", "fund_no", "F000001");
        next(open("Plugin"), "PayBankList");
        assertEquals("FUND_CHNL_01", order.getOrderInfo().pay_chnl);
    }

    @Test
    public void initRefusalsEndTheSession() throws Exception {
        // Each refusal ends the session with its own code: a partner other than SHOP, a given sign
        // value, a given bank_no, and an unreachable server.
        session("201408071000009999", "user_001");
        open("Plugin");
        assertEquals("1010", awaitRetCode());

        session(SHOP, "user_001", "sign", "0123456789abcdef0123456789abcdef");
        open("Plugin");
        assertEquals("1001", awaitRetCode());

        session(SHOP, "user_001", "bank_no", "6229990000000000000");
        open("Plugin");
        assertEquals("1008", awaitRetCode());

        // The stored server_url points at port 1 on the local host, so the init's request cannot
        // reach the stub. commit writes it before the session starts.
        app.getSharedPreferences("zenbevio_pay", Context.MODE_PRIVATE).edit()
                .putString("server_url", "http://127.0.0.1:1").commit();
        session(SHOP, "user_001");
        open("Plugin");
        assertEquals("1009", awaitRetCode());
    }

    @Test
    public void agreementNoBindsThroughTheSmsDialog() throws Exception {
        // An agree_no goes straight to the SMS dialog. The result echoes the agreement number and
        // carries an MD5 sign of 32 characters.
        session(SHOP, "user_001", "agree_no", "2016090900000001");
        open("Plugin");
        Dialog sms = awaitDialog("138****8000");
        type(view(sms, com.zenbevio.secure.layout.IdRes.AUTH_CODE_EDIT), "000000");
        awaitToast("短信验证码错误");
        type(view(sms, com.zenbevio.secure.layout.IdRes.AUTH_CODE_EDIT), PayServerStub.lastSmsCode("13800138000"));
        PayResult result = awaitResult();
        assertEquals("0000", result.getRetCode());
        assertEquals("2016090900000001", result.toJson().optString("no_agree"));
        assertEquals("MD5", result.toJson().optString("sign_type"));
        assertEquals(32, result.toJson().optString("sign").length());
    }

    @Test
    public void boundDebitCardPaysAfterTheSmsCode() throws Exception {
        session(SHOP, "user_001");
        next(open("Plugin"), "PayBankList");
        Dialog pay = awaitDialog("确认支付");
        assertTrue(texts(root(pay)), texts(root(pay)).contains("中国工商银行借记卡 (尾号0123)"));
        // Confirming with no code typed only shows a toast. The stub's code then pays, and the
        // result names the user and the partner.
        click(root(pay), "确认支付");
        Dialog sms = awaitDialog("付款确认");
        click(root(sms), "确认");
        awaitToast("请输入短信验证码");
        type(view(sms, com.zenbevio.secure.res.IdRes.AUTH_CODE_EDIT), PayServerStub.lastSmsCode("13800138000"));
        click(root(sms), "确认");
        PayResult result = awaitResult();
        assertEquals("0000", result.getRetCode());
        assertEquals("user_001", result.toJson().optString("user_id"));
        assertEquals(SHOP, result.toJson().optString("oid_partner"));
    }

    @Test
    public void boundCreditCardAsksForCvvAndExpiry() throws Exception {
        session(SHOP, "user_001");
        next(open("Plugin"), "PayBankList");
        Dialog pay = awaitDialog("确认支付");
        // The card chooser lists one card under maintenance. Picking the credit card makes confirm
        // ask for the CVV and expiry before the SMS dialog.
        view(pay, com.zenbevio.secure.res.IdRes.CARD_SELECT).performClick();
        Dialog chooser = awaitDialog("选择付款方式");
        assertTrue(texts(root(chooser)).contains("中国银行借记卡 (尾号0123)  维护中"));
        click(root(chooser), "中国工商银行信用卡 (尾号7890)");
        click(root(pay), "确认支付");
        Dialog extra = awaitDialog("银行卡信息");
        type(view(extra, com.zenbevio.secure.res.IdRes.cvvInput), "123");
        pickExpiry(12, 2028);
        click(root(extra), "确认");
        Dialog sms = awaitDialog("付款确认");
        type(view(sms, com.zenbevio.secure.res.IdRes.AUTH_CODE_EDIT), PayServerStub.lastSmsCode("13800138000"));
        click(root(sms), "确认");
        assertEquals("0000", awaitRetCode());
    }

    @Test
    public void patternModeVerifiesThePatternBeforePaying() throws Exception {
        session(BOOKS, "user_001");
        BaseActivity list = next(open("Plugin"), "PayBankList");
        click(root(awaitDialog("确认支付")), "确认支付");
        Intent lockIntent = nextForResult(list, "PatternLock", 4);
        assertEquals("VERIFY", lockIntent.getStringExtra("SIGNCODE_EXTRA_ACTION"));
        BaseActivity lock = open(lockIntent);
        // 0125 is refused and the lock stays open. 01258 closes it, and its result, handed back by
        // hand, opens the SMS dialog.
        draw(lock, "0125");
        awaitToast("手势密码错误");
        assertFalse(lock.isFinishing());
        draw(lock, "01258");
        waitUntil("the lock to close", lock::isFinishing);
        shadowOf(list).receiveResult(lockIntent, Activity.RESULT_OK, shadowOf(lock).getResultIntent());
        Dialog sms = awaitDialog("付款确认");
        type(view(sms, com.zenbevio.secure.res.IdRes.AUTH_CODE_EDIT), PayServerStub.lastSmsCode("13800138000"));
        click(root(sms), "确认");
        assertEquals("0000", awaitRetCode());
    }

    @Test
    public void smsPayModeAndItsCancel() throws Exception {
        session(PHONE_BILL, "user_001");
        next(open("Plugin"), "PayBankList");
        // For PHONE_BILL, typing the code into the first dialog pays without a separate confirm.
        // Closing that dialog instead ends the session with a cancel code.
        Dialog pay = awaitDialog("获取验证码");
        click(root(pay), "获取验证码");
        type(view(pay, com.zenbevio.secure.res.IdRes.AUTH_CODE_EDIT), PayServerStub.lastSmsCode("13800138000"));
        assertEquals("0000", awaitRetCode());

        session(PHONE_BILL, "user_001");
        next(open("Plugin"), "PayBankList");
        click(root(awaitDialog("获取验证码")), "关闭");
        assertEquals("1006", awaitRetCode());
    }

    @Test
    public void changedReservedPhoneIsReplacedAndThePayRetried() throws Exception {
        session(PHONE_BILL, "user_002");
        BaseActivity list = next(open("Plugin"), "PayBankList");
        // For user_002 the code request leads to a change-phone prompt. After the new phone comes
        // back, a card-info dialog asks for the CVV and expiry, and the code sent to the new phone
        // pays in the first dialog.
        Dialog pay = awaitDialog("获取验证码");
        click(root(pay), "获取验证码");
        Dialog prompt = awaitDialog("更换手机号");
        click(root(prompt), "更换手机号");
        Intent change = nextForResult(list, "ModifyPhoneNum", 6);
        BaseActivity phonePage = changePhone(change, "13700137000");
        assertEquals("13700137000", shadowOf(phonePage).getResultIntent().getStringExtra("intent_extra_phone_num"));
        shadowOf(list).receiveResult(change, Activity.RESULT_OK, shadowOf(phonePage).getResultIntent());
        Dialog extra = awaitDialog("银行卡信息");
        type(view(extra, com.zenbevio.secure.res.IdRes.cvvInput), "456");
        pickExpiry(6, 2029);
        click(root(extra), "确认");
        type(view(pay, com.zenbevio.secure.res.IdRes.AUTH_CODE_EDIT), PayServerStub.lastSmsCode("13700137000"));
        assertEquals("0000", awaitRetCode());
    }
}
