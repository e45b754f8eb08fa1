/*
 * Runs the new-card pay and sign flows against a stub pay server. Each test opens a session for
 * SHOP and a user, with extra settings given as key and value pairs, then opens the plugin page
 * and follows it to the page under test. Card numbers and form fields are typed in, and the stub's
 * last SMS code for a phone is read back and typed. The outcome is checked through awaitResult,
 * awaitRetCode or the order's stored result. typeCard is used wherever the bank rows are needed,
 * because moving focus out of the card field is what brings them.
 */
package com.zenbevio.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.ui.IdRes;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.payserver.PayServerStub;

/** Paying or binding with a typed card (PayMain), signing a card (SignCard, SignQuickCard), token pay. */
public class PayNewCardTest extends PayTestBase {

    /**
     * more goes to session as keys and values in turn, e.g. "money_order", "5.00". next expects
     * the plugin to route this user to PayMain.
     */
    private BaseActivity payMain(String user, String... more) throws Exception {
        session(SHOP, user, more);
        return next(open("Plugin"), "PayMain");
    }

    /** Types the card number, then leaves the field as the user does (the bank is selected then). */
    private static void typeCard(BaseActivity page, String cardNo) {
        // Focus goes into the card field first, so that moving it to the phone field afterwards is
        // a real loss of focus.
        view(page, IdRes.CARD_NO_EDIT).requestFocus();
        type(view(page, IdRes.CARD_NO_EDIT), cardNo);
        view(page, IdRes.PHONE_EDIT).requestFocus();
        // The wait makes the assertions that follow see the rows filled by the lookup rather than
        // the form before it.
        waitUntil("the bank rows", () -> view(page, IdRes.INFO_LAYOUT).getVisibility() == View.VISIBLE);
    }

    private static void fill(BaseActivity page, String idNo, String phone) {
        type(view(page, IdRes.ID_NO_EDIT), idNo);
        type(view(page, IdRes.PHONE_EDIT), phone);
    }

    /** Pay button (code sent), the code, bind button. */
    private static void payWithCode(BaseActivity page, String phone) {
        // The filled form must have enabled the pay button. Clicking it asks the stub to send a
        // code to phone, which is polled for because it arrives asynchronously.
        assertTrue(view(page, IdRes.PAY_BUTTON).isEnabled());
        view(page, IdRes.PAY_BUTTON).performClick();
        waitUntil("the code", () -> PayServerStub.lastSmsCode(phone) != null);
        assertFalse("the pay button waits for the countdown", view(page, IdRes.PAY_BUTTON).isEnabled());
        // Typing the stub's code enables the bind button, which submits the code together with the
        // payment.
        type(view(page, IdRes.CAPTCHA_EDIT), PayServerStub.lastSmsCode(phone));
        assertTrue(view(page, IdRes.BIND_BUTTON).isEnabled());
        view(page, IdRes.BIND_BUTTON).performClick();
    }

    @Test
    public void newCardIsLookedUpCheckedAndPaid() throws Exception {
        BaseActivity page = payMain("new_user", "money_order", "5.00");
        // Two card numbers are typed in turn. The first shows the CVV and expiry rows. The second
        // is shown as a debit card, which hides the CVV and name rows.
        typeCard(page, "6253301234567890");
        assertEquals(View.VISIBLE, view(page, IdRes.CVV_LAYOUT).getVisibility());
        assertEquals(View.VISIBLE, view(page, IdRes.VALID_TIME_LAYOUT).getVisibility());
        typeCard(page, "6217001234567890123");
        assertEquals("中国建设银行  借记卡", ((TextView) view(page, IdRes.BANK_NAME)).getText().toString());
        assertEquals(View.GONE, view(page, IdRes.CVV_LAYOUT).getVisibility());
        assertEquals(View.GONE, view(page, IdRes.NAME_LAYOUT).getVisibility());

        // With this ID number the pay button only shows a toast about the ID and sends no code, as
        // the null lastSmsCode proves.
        fill(page, "310101198511224412", "13900139000");
        view(page, IdRes.PAY_BUTTON).performClick();
        awaitToast("身份证");
        assertNull(PayServerStub.lastSmsCode("13900139000"));

        view(page, IdRes.AGREEMENT).performClick();
        // The agreement link opens the Agreement page, with the agreement page's URL passed in
        // server_api_url.
        assertTrue(nextIntent(page, "Agreement").getStringExtra("server_api_url").endsWith("/agreement/agreement.html"));

        // With the second ID number the form passes and the code round trip runs. The result
        // carries an agreement number starting with AG.
        fill(page, "310101198511224411", "13900139000");
        payWithCode(page, "13900139000");
        PayResult result = awaitResult();
        assertEquals("0000", result.getRetCode());
        assertTrue(result.toJson().optString("no_agree").startsWith("AG"));
    }

    @Test
    public void refusedCardsAndFinalFailures() throws Exception {
        BaseActivity unsupported = payMain("new_user");
        // Typing alone, without leaving the field, is enough for the supported-bank entry to show
        // for this card number.
        type(view(unsupported, IdRes.CARD_NO_EDIT), "6229990000000000000");
        waitUntil("the supported-bank entry",
                () -> view(unsupported, IdRes.SUPPORT_BANK_ENTRY).getVisibility() == View.VISIBLE);

        // Same card, ID and phone as the success test but without money_order. Here the pay ends
        // on a PayFailure page instead of giving a result.
        BaseActivity page = payMain("new_user");
        typeCard(page, "6217001234567890123");
        fill(page, "310101198511224411", "13900139000");
        payWithCode(page, "13900139000");
        BaseActivity lowBalance = next(page, "PayFailure");
        // The left button is the pay-again action: it closes only the failure page, leaves PayMain
        // open and records no result, so the user can retry.
        view(lowBalance, IdRes.LEFT_BUTTON).performClick();
        assertTrue("pay again closes only the failure page", lowBalance.isFinishing());
        assertFalse(page.isFinishing());
        assertNull(order.getPayResult());

        page = payMain("new_user");
        // A second card ends on a failure page whose message and visible buttons are checked. The
        // right button ends the session with that failure's code.
        typeCard(page, "6222029999999999999");
        fill(page, "330102198801011238", "13600136000");
        payWithCode(page, "13600136000");
        BaseActivity failure = next(page, "PayFailure");
        assertNull(order.getPayResult());
        assertEquals("银行卡已冻结，请更换银行卡", ((TextView) view(failure, IdRes.RESULT_MESSAGE)).getText().toString());
        // 0B = 1011: pay again, hotline, back
        assertEquals(View.VISIBLE, view(failure, IdRes.LEFT_BUTTON).getVisibility());
        assertEquals(View.VISIBLE, view(failure, IdRes.CALL_VIEW).getVisibility());
        view(failure, IdRes.RIGHT_BUTTON).performClick();
        assertEquals("0B1002", awaitRetCode());
    }

    @Test
    public void anotherPhoneThanTheBanksIsChangedAndThePayRetried() throws Exception {
        BaseActivity page = payMain("new_user", "money_order", "5.00");
        typeCard(page, "6217001234567890123");
        fill(page, "310101198511224411", "13911111111");
        // The phone typed here leads the pay button to open a change-phone prompt instead of
        // sending a code.
        view(page, IdRes.PAY_BUTTON).performClick();
        click(root(awaitDialog("更换手机号")), "更换手机号");
        // nextForResult expects ModifyPhoneNum started with request code 6. Its result is handed
        // back to PayMain with receiveResult, since Robolectric does not deliver activity results
        // between activities by itself.
        Intent change = nextForResult(page, "ModifyPhoneNum", 6);
        BaseActivity phonePage = changePhone(change, "13900139000");
        shadowOf(page).receiveResult(change, Activity.RESULT_OK, shadowOf(phonePage).getResultIntent());
        // After the new phone is delivered, PayMain sends the code to that number, and that code
        // completes the bind.
        waitUntil("the code to the new phone", () -> PayServerStub.lastSmsCode("13900139000") != null);
        type(view(page, IdRes.CAPTCHA_EDIT), PayServerStub.lastSmsCode("13900139000"));
        view(page, IdRes.BIND_BUTTON).performClick();
        assertEquals("0000", awaitRetCode());
    }

    @Test
    public void typedCardIsSignedWithTheSmsCode() throws Exception {
        session(SHOP, "sign_user", "sign_mode", "1");
        // sign_mode 1 sends the plugin to SignCard instead of a pay page.
        BaseActivity page = next(open("Plugin"), "SignCard");
        type(view(page, IdRes.BANK_NO_INPUT), "6253301234567890");
        // The card rows appear only after the typed number has been looked up, so the bank name is
        // read after the wait.
        waitUntil("the card rows", () -> view(page, IdRes.FIELDS_CONTAINER).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) view(page, IdRes.BANK_NAME_TEXT)).getText().toString().startsWith("中国工商银行"));
        type(view(page, IdRes.NAME_INPUT), "张三");
        type(view(page, IdRes.ID_NO_INPUT), "110101199003077352");
        type(view(page, IdRes.CVV2_INPUT), "13800138000");
        type(view(page, IdRes.PHONE_INPUT), "123");
        // The expiry field opens a picker, which pickExpiry answers with month 12 and year 2028.
        view(page, IdRes.EXPIRY_INPUT).performClick();
        pickExpiry(12, 2028);
        // The first submit sends a code. The second submit, made while that code is still valid,
        // must not send another.
        view(page, IdRes.SUBMIT_BUTTON).performClick();
        waitUntil("the code", () -> PayServerStub.lastSmsCode("13800138000") != null);
        String code = PayServerStub.lastSmsCode("13800138000");
        view(page, IdRes.SUBMIT_BUTTON).performClick();
        // Idling the main looper runs any pending send, so a second code would already show in the
        // stub.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("a code still valid is not sent again", code, PayServerStub.lastSmsCode("13800138000"));
        type(view(page, IdRes.SMS_INPUT), code);
        view(page, IdRes.CONFIRM_BUTTON).performClick();
        PayResult result = awaitResult();
        assertEquals("0000", result.getRetCode());
        assertEquals("sign_user", result.toJson().optString("user_id"));
    }

    @Test
    public void presetCardIsSignedQuickly() throws Exception {
        // A preset bank_no, name and ID number with pay_product 0 send the plugin to
        // SignQuickCard. That page shows the card as its first four and last four digits.
        session(SHOP, "quick_user", "sign_mode", "1", "pay_product", "0", "bank_no", "6222021234567890123",
                "acct_name", "张三", "id_no", "110101199003077352");
        BaseActivity page = next(open("Plugin"), "SignQuickCard");
        assertTrue(texts(root(page)), texts(root(page)).contains("6222 **** **** 0123"));
        type(view(page, com.zenbevio.secure.layout.IdRes.PHONE_EDIT), "13800138000");
        view(page, com.zenbevio.secure.layout.IdRes.NEXT_BUTTON).performClick();
        waitUntil("the code", () -> PayServerStub.lastSmsCode("13800138000") != null);
        // A wrong code gives an error toast and leaves no result in the order. The stub's real
        // code then finishes the signing.
        type(view(page, com.zenbevio.secure.layout.IdRes.CAPTCHA_EDIT), "000000");
        view(page, com.zenbevio.secure.layout.IdRes.SEND_CODE_BUTTON).performClick();
        awaitToast("短信验证码错误");
        assertNull(order.getPayResult());
        type(view(page, com.zenbevio.secure.layout.IdRes.CAPTCHA_EDIT), PayServerStub.lastSmsCode("13800138000"));
        view(page, com.zenbevio.secure.layout.IdRes.SEND_CODE_BUTTON).performClick();
        assertEquals("0000", awaitRetCode());
    }

    @Test
    public void presetCardAskingOnlyForTheExpiryMayGoOnAfterTheCountdown() throws Exception {
        session(SHOP, "quick_user", "sign_mode", "1", "pay_product", "0", "bank_no", "4367421234567890",
                "acct_name", "张三", "id_no", "110101199003077352");
        BaseActivity page = next(open("Plugin"), "SignQuickCard");
        // For this preset card only the expiry row is shown, not the CVV row.
        assertEquals(View.GONE, view(page, com.zenbevio.secure.layout.IdRes.CVV_LAYOUT).getVisibility());
        assertEquals(View.VISIBLE, view(page, com.zenbevio.secure.layout.IdRes.EXPIRY_LAYOUT).getVisibility());
        type(view(page, com.zenbevio.secure.layout.IdRes.PHONE_EDIT), "13800138000");
        view(page, com.zenbevio.secure.layout.IdRes.NEXT_BUTTON).performClick();
        // Advancing the main looper's clock by 61 seconds lets the countdown started by the next
        // button run out, and the button must then be enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(view(page, com.zenbevio.secure.layout.IdRes.NEXT_BUTTON).isEnabled());
    }

    @Test
    public void tokenPaysOnceAndBinds() throws Exception {
        session(SHOP, "user_001", "token", "TK_PAY_0001", "sign_mode", "1", "pay_mode", "tokensign");
        open("TokenPay");
        // Token pay opens an SMS dialog for the masked phone. A wrong code gives a toast, and the
        // stub's code pays.
        Dialog sms = awaitDialog("138****8000");
        type(view(sms, com.zenbevio.secure.layout.IdRes.AUTH_CODE_EDIT), "000000");
        awaitToast("短信验证码错误");
        type(view(sms, com.zenbevio.secure.layout.IdRes.AUTH_CODE_EDIT), PayServerStub.lastSmsCode("13800138000"));
        assertEquals("0000", awaitRetCode());

        session(SHOP, "user_001", "token", "TK_PAY_0001", "sign_mode", "1", "pay_mode", "tokensign");
        // The number of dialogs shown is taken before the token is reused, so any new dialog would
        // show as a difference.
        int dialogs = ShadowDialog.getShownDialogs().size();
        open("TokenPay");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull("the same token again does nothing", order.getPayResult());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // A bind token for another user shows the dialog for that user's phone and returns an
        // agreement number.
        session(SHOP, "user_004", "token", "TK_BIND_0001", "pay_mode", "tokensign");
        open("TokenPay");
        Dialog bind = awaitDialog("139****9000");
        type(view(bind, com.zenbevio.secure.layout.IdRes.AUTH_CODE_EDIT), PayServerStub.lastSmsCode("13900139000"));
        assertTrue(awaitResult().toJson().optString("no_agree").startsWith("AG"));

        session(SHOP, "user_001", "token", "TK_UNKNOWN", "sign_mode", "1", "pay_mode", "tokensign");
        // An unknown token ends the session with a return code, without any dialog to answer.
        open("TokenPay");
        assertEquals("100401", awaitRetCode());
    }
}
