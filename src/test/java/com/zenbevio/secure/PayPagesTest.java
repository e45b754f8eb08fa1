/*
 * Exercises the pay plugin's side pages against the stub pay server. It covers setting, recovering
 * and verifying the gesture password, the ID-tail and SMS checks, unbinding a card and changing
 * its phone, the failure page, the H5 pages, and the instalment and ID-type choosers. A page
 * started for a result gets that result back only through an explicit receiveResult, so each flow
 * finishes the child page before delivering to the parent. assertPage and get check both the URL
 * each web view loaded and that the stub actually serves that page with the expected title.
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
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.ui.IdRes;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubs.payserver.PayServerStub;

/** Gesture password, ID and SMS checks, card management, the H5 pages, instalments, the failure page. */
public class PayPagesTest extends PayTestBase {

    /** The init has run for the user (the pages below need its card list and token). */
    private BaseActivity cardList(String partner, String user, String... more) throws Exception {
        // next expects the plugin to route to PayBankList, so callers must pass a user that the
        // plugin sends there.
        session(partner, user, more);
        return next(open("Plugin"), "PayBankList");
    }

    private static BaseActivity idTail(Intent intent, String tail) {
        // Opens the ID-tail page from the intent, types the tail and confirms. The page is
        // returned so the caller can check whether it finished.
        BaseActivity page = open(intent);
        type(view(page, IdRes.idTailInput), tail);
        view(page, IdRes.confirmButton).performClick();
        return page;
    }

    @Test
    public void safeCardChecksTheIdTailThenSetsAPattern() throws Exception {
        BaseActivity list = cardList(SHOP, "user_003");
        // user_003 is first asked to set a gesture code. The next button starts PayAuthIdCard with
        // request code 1.
        click(root(awaitDialog("为了您的支付安全，请设置手势码！")), "下一步");
        Intent idIntent = nextForResult(list, "PayAuthIdCard", 1);
        // A wrong tail leaves the page open with a toast. The same intent is then opened again as
        // a fresh page for the right tail.
        BaseActivity wrong = idTail(idIntent, "1234");
        awaitToast("身份证信息有误");
        assertFalse(wrong.isFinishing());
        BaseActivity tail = idTail(idIntent, "7352");
        waitUntil("the ID page to close", tail::isFinishing);
        // The ID page's result goes back to the list, which then starts PatternLock in SET mode
        // with request code 5 and passes the confirmed tail along.
        shadowOf(list).receiveResult(idIntent, Activity.RESULT_OK, shadowOf(tail).getResultIntent());

        Intent setIntent = nextForResult(list, "PatternLock", 5);
        assertEquals("SET", setIntent.getStringExtra("SIGNCODE_EXTRA_ACTION"));
        assertEquals("7352", setIntent.getStringExtra("intent_id_no"));
        BaseActivity lock = open(setIntent);
        // The first drawing is refused as too short. The second, 0124, asks for a repeat, and 0125
        // fails to match it. Drawing 0124 twice then finishes the page.
        draw(lock, "012");
        awaitToast("密码太短");
        draw(lock, "0124");
        assertEquals("请再次绘制解锁图案", ((TextView) view(lock, IdRes.patternTitle)).getText().toString());
        draw(lock, "0125");
        awaitToast("与上次输入不一致");
        draw(lock, "0124");
        draw(lock, "0124");
        waitUntil("the pattern to be set", lock::isFinishing);
        shadowOf(list).receiveResult(setIntent, Activity.RESULT_OK, null);

        // After the pattern is set, the list restarts the plugin, which routes back to PayBankList
        // and offers the confirm-pay dialog.
        next(next(list, "Plugin"), "PayBankList");
        awaitDialog("确认支付");
    }

    @Test
    public void forgottenPatternIsFoundBySmsAndSetAgain() throws Exception {
        BaseActivity list = cardList(BOOKS, "user_001");
        // For BOOKS, confirming the pay starts PatternLock to verify, with request code 4.
        click(root(awaitDialog("确认支付")), "确认支付");
        Intent verify = nextForResult(list, "PatternLock", 4);
        BaseActivity lock = open(verify);
        // The forgot link leads first to the ID-tail page with request code 2 and then to the SMS
        // page with request code 3. Each result is handed to the lock page by hand.
        click(root(lock), "忘记手势密码？");
        Intent idIntent = nextForResult(lock, "PayAuthIdCard", 2);
        BaseActivity tail = idTail(idIntent, "7352");
        waitUntil("the ID page to close", tail::isFinishing);
        shadowOf(lock).receiveResult(idIntent, Activity.RESULT_OK, shadowOf(tail).getResultIntent());

        Intent smsIntent = nextForResult(lock, "PayAuthSms", 3);
        BaseActivity sms = open(smsIntent);
        // The SMS page shows the masked phone. A wrong code leaves it open, and the stub's code
        // closes it.
        assertTrue(texts(root(sms)).contains("138****8000"));
        type(view(sms, IdRes.smsInput), "000000");
        view(sms, IdRes.confirmButton).performClick();
        awaitToast("短信验证码错误");
        assertFalse(sms.isFinishing());
        type(view(sms, IdRes.smsInput), PayServerStub.lastSmsCode("13800138000"));
        view(sms, IdRes.confirmButton).performClick();
        waitUntil("the SMS page to close", sms::isFinishing);
        shadowOf(lock).receiveResult(smsIntent, Activity.RESULT_OK, null);

        // With both checks passed, the lock page takes a new pattern drawn twice.
        draw(lock, "0246");
        draw(lock, "0246");
        waitUntil("the new pattern to be set", lock::isFinishing);

        // Reopening the verify intent checks the new pattern: 01258 is refused and 0246 finishes
        // the page.
        BaseActivity again = open(verify);
        draw(again, "01258");
        awaitToast("手势密码错误");
        draw(again, "0246");
        waitUntil("the pattern to be verified", again::isFinishing);
        assertEquals("0246", shadowOf(again).getResultIntent().getStringExtra(""));
    }

    @Test
    public void smsAndPatternPagesWithoutCardsOpenAndClose() throws Exception {
        session(BOOKS, "user_001");
        // Opening the SMS page straight from a session must not send a code.
        BaseActivity sms = open("PayAuthSms");
        assertFalse(sms.isFinishing());
        assertNull(PayServerStub.lastSmsCode("13800138000"));

        // PatternLock must survive setup and destroy with an empty card list and a blank card.
        order.setPaymentInfo(new BankCardList());
        Intent lock = proxy("PatternLock");
        lock.putExtra("SIGNCODE_EXTRA_ACTION", "VERIFY");
        lock.putExtra("SIGNCODE_SELECT_CARD", new BankCard());
        Robolectric.buildActivity(BaseActivity.class, lock).setup().destroy();
    }

    @Test
    public void cardManagementUnbindsAndChangesTheReservedPhone() throws Exception {
        // This session gives three cards in the manage list. Unbinding the first one through two
        // dialogs leaves two.
        cardList(SHOP, "user_001", "pay_product", "0");
        BaseActivity manage = open("BankCardManage");
        ListView cards = view(manage, IdRes.CARD_LIST);
        assertEquals(3, cards.getAdapter().getCount());
        shadowOf(cards).performItemClick(0);
        click(root(awaitDialog("请选择对此银行卡的操作")), "解绑");
        click(root(awaitDialog("确认解绑此卡?")), "解绑");
        waitUntil("the card to go", () -> cards.getAdapter().getCount() == 2);
        // Running the init again reloads the cards, so the order showing two proves the unbind
        // took effect beyond the page.
        cardList(SHOP, "user_001");
        assertEquals(2, order.getCardList().cards.size());

        // A phone change is made for user_002's first card. A number other than the bank's
        // reserved one gets a mismatch dialog.
        cardList(SHOP, "user_002");
        manage = open("BankCardManage");
        shadowOf((ListView) view(manage, IdRes.CARD_LIST)).performItemClick(0);
        click(root(awaitDialog("请选择对此银行卡的操作")), "更换手机号");
        Intent change = nextForResult(manage, "ModifyPhoneNum", 6);
        BaseActivity notTheBanks = open(change);
        type(view(notTheBanks, IdRes.phoneInput), "13722223333");
        view(notTheBanks, IdRes.sendSmsButton).performClick();
        awaitDialog("新手机号与银行预留手机号不一致");
        // the field edited after the code went out: the number the code went to is kept
        BaseActivity phonePage = open(change);
        type(view(phonePage, IdRes.phoneInput), "13700137000");
        view(phonePage, IdRes.sendSmsButton).performClick();
        waitUntil("the code", () -> PayServerStub.lastSmsCode("13700137000") != null);
        type(view(phonePage, IdRes.phoneInput), "13722223333");
        type(view(phonePage, IdRes.smsInput), PayServerStub.lastSmsCode("13700137000"));
        view(phonePage, IdRes.confirmButton).performClick();
        waitUntil("the phone page to finish", phonePage::isFinishing);
        // Handing the phone page's result to the manage page updates that card. Backing out then
        // reports RESULT_OK, and the order's first card carries the new phone.
        shadowOf(manage).receiveResult(change, Activity.RESULT_OK, shadowOf(phonePage).getResultIntent());
        manage.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        assertEquals("13700137000", order.getCardList().cards.get(0).phone);
    }

    @Test
    public void failurePageOfAProcessingPayment() throws Exception {
        cardList(SHOP, "user_001");
        // The failure page is opened directly, with the processing code given both in the result
        // object and as separate code and message extras.
        Intent intent = proxy("PayFailure");
        intent.putExtra("PAY_RESULT_FAILURE", new com.zenbevio.secure.model.PayResult(
                "{'ret_code':'032008','ret_msg':'交易处理中，请勿重复支付'}"));
        intent.putExtra("PAY_RESULT_RETCODE", "032008");
        intent.putExtra("PAY_RESULT_RETMSG", "交易处理中，请勿重复支付");
        BaseActivity page = open(intent);
        // 03 = 0011: no "pay again", hotline, back; the processing tip
        assertEquals(View.GONE, view(page, IdRes.LEFT_BUTTON).getVisibility());
        assertEquals("交易处理中...", ((TextView) view(page, IdRes.RESULT_TIP)).getText().toString());
        // The hotline view starts a dial intent with a tel: URI. Back ends the session with the
        // page's code.
        view(page, IdRes.CALL_VIEW).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-018-8888", dial.getDataString());
        page.onBackPressed();
        assertEquals("032008", awaitRetCode());
    }

    @Test
    public void h5PagesComeFromThePayServer() throws Exception {
        cardList(SHOP, "user_001", "pay_product", "2");
        // With pay_product 2 the Agreement page loads the pre-authorisation agreement by default.
        // An explicit server_api_url replaces it.
        assertPage(open("Agreement"), "/ysqxy.html", "预授权协议");
        Intent agreement = proxy("Agreement");
        agreement.putExtra("server_api_url", "https://static.paysdk.example/agreement/agreement.html");
        assertPage(open(agreement), "/agreement/agreement.html", "用户支付服务协议");
        // The supported-bank page carries the partner id in its query.
        assertPage(open("BankList"), "/h5/bank_list_notitle.html?pro_id=&oid_partener=" + SHOP, "支持银行");

        // A credit BankItem passed to PayIntro makes the list mark that bank's row as selected.
        // The row id is bankCode followed by cardType, e.g. "01020000" + "1" gives "010200001".
        BankItem credit = new BankItem();
        credit.bankCode = "01020000";
        credit.cardType = "1";
        Intent banks = proxy("PayIntro");
        banks.putExtra("EXTRA_SUPPORT_BANKITEM", credit);
        String list = assertPage(open(banks), "/bank_list_notitle.html", "支持银行");
        assertTrue(list.contains("<li id=\"010200001\" class=\"selected\">中国工商银行 信用卡</li>"));

        // Without an item, PayIntro shows the help page, whose links call the mobileclient
        // JavaScript bridge.
        BaseActivity help = open("PayIntro");
        WebView web = view(help, IdRes.WEB_VIEW);
        String more = assertPage(help, "/more.html", "支付帮助");
        assertTrue(more.contains("mobileclient.forward('cardmanager')"));
        // The bridge's forward method is called by reflection, as a page link would call it, and
        // must start BankCardManage. setAccessible lets the call go through whatever the method's
        // access is.
        Object bridge = shadowOf(web).getJavascriptInterface("mobileclient");
        java.lang.reflect.Method forward = bridge.getClass().getDeclaredMethod("forward", String.class);
        forward.setAccessible(true);
        forward.invoke(bridge, "cardmanager");
        nextIntent(help, "BankCardManage");
        // The web view client turns tel: links into a dial intent, while other pay-server links
        // start nothing and load in the view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000188888");
        assertEquals(Intent.ACTION_DIAL, shadowOf(help).getNextStartedActivity().getAction());
        String hotel = PayServerStub.baseUrl() + "/hotel.html";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, hotel);
        assertNull("only tel: links dial", shadowOf(help).getNextStartedActivity());
        assertEquals(hotel, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void instalmentPlanAgreementsAndIdTypes() throws Exception {
        // A plan of two parts of 100.00 each for 200.00 with pay_product 6 makes the instalment
        // text show the amount and the count 2.
        String plan = "{\"repaymentPlan\":[{\"amount\":\"100.00\"},{\"amount\":\"100.00\"}]}";
        session(SHOP, "new_user", "pay_product", "6", "money_order", "200.00", "repayment_plan", plan);
        BaseActivity page = next(open("Plugin"), "PayMain");
        String info = ((TextView) view(page, IdRes.INSTALLMENT_INFO)).getText().toString();
        assertTrue(info, info.contains("100.00") && info.contains("2"));
        // The detail dialog loads installment_detail.html with the plan in param, and the stub
        // renders each amount as a list item.
        view(page, IdRes.INSTALLMENT_DETAIL).performClick();
        Dialog detail = awaitDialog("分期详情");
        String url = shadowOf((WebView) view(detail, com.zenbevio.secure.layout.IdRes.WEB_VIEW)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(PayServerStub.baseUrl() + "/installment_detail.html?param="));
        assertTrue(get(url).contains("<li>100.00 元</li>"));

        // Moving focus into and then out of the card field starts the lookup. Idling the looper
        // lets it finish before the agreement link opens its chooser.
        view(page, IdRes.CARD_NO_EDIT).requestFocus();
        type(view(page, IdRes.CARD_NO_EDIT), "6217001234567890123");
        view(page, IdRes.PHONE_EDIT).requestFocus();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view(page, IdRes.AGREEMENT).performClick();
        choose(awaitDialog("分期还款协议"), "分期还款协议");
        BaseActivity agreement = next(page, "Agreement");
        String agreementPage = assertPage(agreement, "/agreement/installment_agreement.html?param=", "分期还款协议");
        assertTrue(agreementPage.contains("<li>100.00 元</li>"));

        // pay_product 3 gives the form an ID-type chooser, and the choice picked is shown in the
        // form.
        session(SHOP, "new_user", "pay_product", "3");
        BaseActivity easy = next(open("Plugin"), "PayMain");
        view(easy, IdRes.CARD_NO_EDIT).requestFocus();
        type(view(easy, IdRes.CARD_NO_EDIT), "6222021234567890123");
        view(easy, IdRes.PHONE_EDIT).requestFocus();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view(easy, IdRes.ID_TYPE_LAYOUT).performClick();
        choose(awaitDialog("护照"), "护照");
        assertEquals("护照", ((TextView) view(easy, IdRes.ID_TYPE_TEXT)).getText().toString());
    }

    /** Picks the row of the chooser (ItemListDialog) showing the label. */
    private static void choose(Dialog chooser, String label) {
        // Each adapter item is a String array whose second element is the label shown. The first
        // match is clicked, and having no match fails the test.
        ListView rows = view(chooser, com.zenbevio.secure.res.IdRes.itemList);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (label.equals(((String[]) rows.getAdapter().getItem(i))[1])) {
                shadowOf(rows).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The page's web view loaded the path from the pay server, which serves it; returns the page. */
    private static String assertPage(BaseActivity page, String pathAndQuery, String title) throws Exception {
        String url = shadowOf((WebView) view(page, IdRes.WEB_VIEW)).getLastLoadedUrl();
        // Only a prefix is compared, so pathAndQuery may stop partway through the query, as with
        // "?param=".
        assertTrue(url, url.startsWith(PayServerStub.baseUrl() + pathAndQuery));
        // Fetching the URL proves the stub serves the page, and the title check ties it to the
        // page meant.
        String html = get(url);
        assertTrue(html, html.contains("<title>" + title + "</title>"));
        return html;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();  // sent as the page has it
        // Any status other than 200 fails before the body is read. The body is decoded as UTF-8 so
        // the Chinese titles compare.
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
