/*
 * Drives the Home tab end to end under Robolectric: each test signs in a seed user through
 * SignedIn.as, opens MainActivity and then taps views, checking which activity gets started, what
 * a web view loads, which dialog shows or what the test server records. SignedIn supplies the
 * taps, waits and dialog lookups, and AppTestBase supplies waitUntil, texts, latestToast, next and
 * the server. A tap through SignedIn.tap idles the main looper, so work the tap posts has run
 * before the next assertion. Timed behaviour, such as the banner carousel and delayed page loads,
 * is driven by idling the looper for a set duration.
 */
package com.soltedor.hmnew.home;

import static com.soltedor.hmnew.home.SignedIn.className;
import static com.soltedor.hmnew.home.SignedIn.dialog;
import static com.soltedor.hmnew.home.SignedIn.dialogTexts;
import static com.soltedor.hmnew.home.SignedIn.idle;
import static com.soltedor.hmnew.home.SignedIn.layout;
import static com.soltedor.hmnew.home.SignedIn.menu;
import static com.soltedor.hmnew.home.SignedIn.pageLoaded;
import static com.soltedor.hmnew.home.SignedIn.started;
import static com.soltedor.hmnew.home.SignedIn.tap;
import static com.soltedor.hmnew.home.SignedIn.tapRow;
import static com.soltedor.hmnew.AppTestBase.latestToast;
import static com.soltedor.hmnew.home.SignedIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.manager.HomeDataManager;
import com.soltedor.hmnew.model.HomeData2;
import com.soltedor.hmnew.model.UnreadOrder;
import com.soltedor.hmnew.ui.activity.DeductActivity;
import com.soltedor.hmnew.ui.activity.DeductSignActivity;
import com.soltedor.hmnew.ui.activity.FeidaiActivity;
import com.soltedor.hmnew.ui.activity.JujianActivity;
import com.soltedor.hmnew.ui.activity.MochaActivity;
import com.soltedor.hmnew.ui.activity.MyMsgActivity;
import com.soltedor.hmnew.ui.activity.WebActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.ui.fragment.BottomDialog;
import com.soltedor.hmnew.ui.fragment.ShareDialog;
import com.soltedor.hmnew.util.RequestBodies;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Base64;
import java.util.Collections;

/** The Home tab's jobs, each from MainActivity with the seed merchant signed in. */
public class HomeTest extends AppTestBase {

    /**
     * Signs in with the token, opens MainActivity on tab 0, and returns only once the menu grid
     * has an adapter with at least one tile. Tests that need grid or list rows to exist still call
     * layout themselves, since an adapter alone creates no row views.
     */
    private MainActivity home(String token) {
        SignedIn.as(token);
        MainActivity main = SignedIn.main(0);
        GridView gv = main.findViewById(R.id.gv);
        waitUntil("the menu grid", () -> gv.getAdapter() != null && gv.getAdapter().getCount() > 0);
        return main;
    }

    @Test
    public void bannersScrollAndOpenTheirLinks() {
        MainActivity main = home(SignedIn.MERCHANT);
        ViewPager banner = main.findViewById(R.id.banner);
        // Both the adapter count and the child count must pass one. The pager can hold its adapter
        // before it has added page views, and the taps below use getChildAt(0) and getChildAt(1).
        waitUntil("two banners", () -> banner.getAdapter() != null && banner.getAdapter().getCount() > 1 && banner.getChildCount() > 1);
        assertEquals(0, banner.getCurrentItem());
        // Advances the main looper's clock by 3100 ms, so delayed posts due in that span run;
        // exactly one automatic step of the carousel is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("the carousel moves on by itself", 1, banner.getCurrentItem());

        // the second banner has no link: nothing opens; the first opens its link and is reported
        tap(banner.getChildAt(1));
        // getNextStartedActivity consumes the queued intent, so null here proves that the tap on
        // the linkless banner started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(banner.getChildAt(0));
        WebActivity web = next(main, WebActivity.class);
        WebView wv = web.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "h5/activity?id=1", shadowOf(wv).getLastLoadedUrl());
        assertEquals("the page gets the user's token", SignedIn.MERCHANT, shadowOf(wv).getLastAdditionalHttpHeaders().get("token"));
        // The report reaches the server asynchronously, so the test waits for it in the
        // "analytics" records instead of asserting at once.
        waitUntil("the banner tap reported", () -> server.records("analytics").contains("main/banner"));

        // links the page follows: the dialer and the pay apps leave the web view
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "tel:4000123456"));
        // shouldOverrideUrlLoading returning true means the client handled the URL itself; the
        // intent it started is the dialer's ACTION_DIAL.
        assertEquals(Intent.ACTION_DIAL, shadowOf(web).getNextStartedActivity().getAction());
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "weixin://wap/pay?x=1"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());
        // A URL on the server's own host returns false, so the web view keeps loading it in place.
        assertFalse(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, server.baseUrl() + "h5/next"));

        // the carousel goes on; pages that scrolled away leave the pager
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100 * 5));
        // After five more 3100 ms spans, the pager holds at most three child pages: the current
        // one and one neighbour on each side, the ViewPager's default offscreen limit.
        assertTrue(banner.getChildCount() + " pages held", banner.getChildCount() <= 3);
    }

    @Test
    public void menuGridOpensEachTarget() {
        MainActivity main = home(SignedIn.MERCHANT);
        // Measuring the window gives the grid its rows. Without this, texts(gv) would find no tile
        // labels; each label in the expected string is followed by "|".
        layout(main);
        View gv = main.findViewById(R.id.gv);
        // the launch config's tiles, less the one the merchant's permissions hide (信用卡还款, level 0)
        assertEquals("协议支付|电子合同|合金库|墨查|POS申请|新手指引|限额表|", texts(gv));

        // tapRow climbs from the label to the first ancestor with a click listener, the tile.
        // started waits for the intent and consumes it without launching, so each assertion sees
        // only its own tap's intent.
        tapRow(withText(gv, "协议支付"));
        assertEquals(DeductActivity.class.getName(), className(started(main)));
        tapRow(withText(gv, "电子合同"));
        assertEquals(JujianActivity.class.getName(), className(started(main)));
        tapRow(withText(gv, "合金库"));
        assertEquals(FeidaiActivity.class.getName(), className(started(main)));
        tapRow(withText(gv, "墨查"));
        assertEquals(MochaActivity.class.getName(), className(started(main)));

        tapRow(withText(gv, "限额表"));
        Intent limit = started(main);
        // This tile passes the page address in the INTENT_URL extra, built from the server base
        // URL.
        assertEquals(server.baseUrl() + "h5/deductLimit", limit.getStringExtra("INTENT_URL"));

        tapRow(withText(gv, "新手指引"));
        // This tile starts nothing. Its only effect is the toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("新手指引即将上线|", latestToast());

        // POS: the address gets the user id and token, the page gets them in its session storage
        tapRow(withText(gv, "POS申请"));
        WebActivity pos = next(main, WebActivity.class);
        WebView wv = pos.findViewById(R.id.webview);
        // The POS page's address carries the user id and token as query parameters.
        assertEquals(server.baseUrl() + "h5/pos?userId=10001&token=" + SignedIn.MERCHANT, shadowOf(wv).getLastLoadedUrl());
        // pageLoaded replays onPageStarted and onPageFinished on the client. The script that fills
        // session storage is evaluated only at that point, so the next assertion depends on it.
        pageLoaded(wv);
        assertEquals("sessionStorage.setItem('typeAccount', 3);", shadowOf(wv).getLastEvaluatedJavascript());

        // the VIP tiles: the credit-card one is hidden (level 0), the others open the signing screen
        assertEquals(View.GONE, main.findViewById(R.id.iv_credit).getVisibility());
        // The tapped tile starts the signing screen with a type of 1 and a subType of 2. A missing
        // extra would read as -1 and fail the check.
        tap(main.findViewById(R.id.iv_difang));
        Intent vip = started(main);
        assertEquals(DeductSignActivity.class.getName(), className(vip));
        assertEquals(1, vip.getIntExtra("type", -1));
        assertEquals(2, vip.getIntExtra("subType", -1));
    }

    @Test
    public void aTileBelowItsLevelShowsTheBlockedMessage() {
        // the salesman has 墨查 at level 1 and the large/local VIP signing at level 0
        MainActivity main = home(SignedIn.SALESMAN);
        layout(main);
        // For the salesman the iv_dae tile is hidden and iv_t0 stays visible, the reverse of what
        // its level rules would give the merchant.
        assertEquals(View.GONE, main.findViewById(R.id.iv_dae).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_t0).getVisibility());

        tapRow(withText(main.findViewById(R.id.gv), "墨查"));
        // A tile below the user's level opens an AlertDialog instead of an activity. dialogTexts
        // is passed as the failure message, so a mismatch shows what the dialogs actually say.
        dialog(main, AlertDialog.class);
        assertTrue(dialogTexts(main), dialogTexts(main).contains("如需使用此服务，请咨询您的商务经理"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void productsOpenTheFinancialPageOfTheProduct() {
        MainActivity main = home(SignedIn.MERCHANT);
        ListView lv = main.findViewById(R.id.lv_product);
        // Waits for at least two products. The layout call after it makes the ListView create row
        // views for texts and withText to read.
        waitUntil("the products", () -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 2);
        layout(main);
        // startsWith is used because rows after the first two may also be present.
        assertTrue(texts(lv), texts(lv).startsWith("商户经营贷|等额本息|1.2%|50万|最高额度|1.2%|返佣比例|税票贷|"));

        tapRow(withText(lv, "商户经营贷"));
        FeidaiActivity feidai = next(main, FeidaiActivity.class);
        WebView wv = feidai.findViewById(R.id.wv);
        waitUntil("the financial page", () -> shadowOf(wv).getLastLoadedUrl() != null);
        String financialUrl = shadowOf(wv).getLastLoadedUrl();
        assertTrue(financialUrl, financialUrl.startsWith(server.baseUrl() + "h5/financialApp/#/list?userId=10001"));

        // on the financial page the menu shares the user's card with a QR code of the page
        pageLoaded(wv);
        // Index 1 taps child 2 of the bar's right-hand group, the icon that opens the share card
        // on this page.
        menu(feidai.findViewById(R.id.navibar), 1);
        ShareDialog card = dialog(feidai, ShareDialog.class);
        assertTrue(texts(card.getView()).contains("张明"));
        // The QR code is checked only as a drawable having been set, not as its content.
        assertNotNull(((ImageView) card.getView().findViewById(R.id.iv_qrcode)).getDrawable());
        card.dismiss();

        // a long press on a picture of the page saves it to the downloads
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The write permission is granted first so the save can go ahead. The faked hit-test
        // result makes the long-click listener see an image URL on the server.
        shadowOf(wv).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.baseUrl() + "img/poster.png"));
        shadowOf(wv).getOnLongClickListener().onLongClick(wv);
        idle();
        // idle lets the long press show its BottomDialog; rl_first is the save choice, and a 保存成功
        // toast confirms it.
        tap(dialog(feidai, BottomDialog.class).getView().findViewById(R.id.rl_first));
        waitUntil("the picture saved", () -> "保存成功|".equals(latestToast()));

        // once the page is up, the product's page opens with the product id in its data
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        String productUrl = shadowOf(wv).getLastLoadedUrl();
        assertTrue(productUrl, productUrl.startsWith(server.baseUrl() + "h5/financialApp/#/info?data="));
        // Takes everything after "data=" (the 5 characters of the key are skipped) and decodes it
        // with the MIME decoder, which tolerates line breaks inside the Base64 text.
        String data = new String(Base64.getMimeDecoder().decode(productUrl.substring(productUrl.indexOf("data=") + 5)));
        assertTrue(data, data.contains("\"pid\":P1") && data.contains("\"userid\":10001"));

        // on the product page the menu shares the product: a card filled from the server
        pageLoaded(wv);
        menu(feidai.findViewById(R.id.navibar), 1);
        ShareDialog share = dialog(feidai, ShareDialog.class);
        waitUntil("the product card", () -> texts(share.getView()).contains("商户经营贷"));
    }

    @Test
    public void statisticsFollowThePeriodAndTheSpinner() {
        MainActivity main = home(SignedIn.MERCHANT);
        // Fetches the same home data the screen shows, to use as the expected figures. The month
        // figures are the default view, and the day figures are read for after the switch.
        HomeData2 month = ServiceLocator.getPayrouteApi().getHomeData().blockingFirst().getData().getMonth();
        HomeData2 day = ServiceLocator.getPayrouteApi().getHomeData().blockingFirst().getData().getDay();
        TextView d1 = main.findViewById(R.id.tv_data1);
        TextView d2 = main.findViewById(R.id.tv_data2);
        TextView d3 = main.findViewById(R.id.tv_data3);
        // The sign count is awaited as the signal that the figures are on screen; the other two
        // are then asserted directly.
        waitUntil("the month's figures", () -> month.getSign_count().contentEquals(d1.getText()));
        assertEquals(month.getPay_count(), d2.getText().toString());
        assertEquals(month.getPay_sum(), d3.getText().toString());
        assertEquals("扣款(笔)", ((TextView) main.findViewById(R.id.tv_data2_title)).getText().toString());

        tap(main.findViewById(R.id.btn_data_day));
        assertEquals(day.getSign_count(), d1.getText().toString());
        assertEquals(day.getPay_sum(), d3.getText().toString());

        Spinner spinner = main.findViewById(R.id.spinner_data);
        // setSelection alone does not deliver the listener. The idle lets the spinner's listener
        // run, which swaps titles and values to the selected item's figures.
        spinner.setSelection(1);
        idle();
        assertEquals("合金库", spinner.getSelectedItem());
        assertEquals("进件(笔)", ((TextView) main.findViewById(R.id.tv_data1_title)).getText().toString());
        assertEquals(day.getMotui_apply_count(), d1.getText().toString());
        assertEquals(day.getMotui_accept_sum(), d3.getText().toString());
    }

    @Test
    public void messageLineShowsTheLatestMessageAndOpensTheList() {
        MainActivity main = home(SignedIn.MERCHANT);
        TextView msg = main.findViewById(R.id.tv_msg);
        waitUntil("the latest message", () -> "签约成功".contentEquals(msg.getText()));
        tap(msg);
        assertEquals(MyMsgActivity.class.getName(), className(started(main)));
    }

    @Test
    public void popupAdsRouteTheirTapsAndCanBeMuted() {
        MainActivity main = home(SignedIn.MERCHANT);
        // The first of two popup ads hides its mute box. Closing it shows the second ad in the
        // same dialog with the box visible.
        ShareDialog ads = dialog(main, ShareDialog.class);
        CheckBox mute = ads.getView().findViewById(R.id.cb_ad);
        assertEquals("no choice on the first of two ads", View.GONE, mute.getVisibility());
        tap(ads.getView().findViewById(R.id.iv_close));
        assertEquals(View.VISIBLE, mute.getVisibility());

        // the second ad links a product: the tap is reported and the product opens
        tap(ads.getView().findViewById(R.id.iv_ad));
        // The second ad links product P1. Its tap starts FeidaiActivity with productId P1, and the
        // click is reported to the server under "adClicks".
        Intent product = started(main);
        assertEquals(FeidaiActivity.class.getName(), className(product));
        assertEquals("P1", product.getStringExtra("productId"));
        waitUntil("the ad tap reported", () -> server.records("adClicks").contains("AD2"));

        // next start: only the ad not opened today; "don't show again" mutes the ads
        MainActivity again = SignedIn.main(0);
        ShareDialog last = dialog(again, ShareDialog.class);
        CheckBox mute2 = last.getView().findViewById(R.id.cb_ad);
        assertEquals(View.VISIBLE, mute2.getVisibility());
        mute2.setChecked(true);
        tap(last.getView().findViewById(R.id.iv_close));
        // Muting is confirmed through the API: it then returns an empty list of financial
        // messages.
        waitUntil("the ads muted", () -> ServiceLocator.getHomeApi().getFinancialMessages().blockingFirst().getResult().isEmpty());
    }

    @Test
    public void tabBadgesShowTheUnreadCounts() {
        SignedIn.as(SignedIn.MERCHANT);
        // Reads the expected counts before the screen opens. The guard below makes sure both are
        // non-zero, so the badges have something to show.
        UnreadOrder orders = ServiceLocator.getFinanceApi().countUnread().blockingFirst().getResult();
        int messages = ServiceLocator.getHomeApi().getUnreadPushCount(RequestBodies.buildJsonBody(
                Collections.singletonMap("userId", "10001"))).blockingFirst().getResult();
        assertTrue(orders.getAllCount() > 0 && messages > 0);
        MainActivity main = SignedIn.main(0);
        // Each badge's text is expected to hold its count followed by "|", the separator texts
        // adds.
        waitUntil("the badges", () -> texts(main.tvc.tcOrder).contains(orders.getAllCount() + "|")
                && texts(main.tvc.tcMine).contains(messages + "|"));

        // the data manager cleared and started again fetches for a new screen as before
        HomeDataManager.getInstance().clear();
        HomeDataManager.getInstance().start();
        MainActivity again = SignedIn.main(0);
        waitUntil("the badges again", () -> texts(again.tvc.tcOrder).contains(orders.getAllCount() + "|"));
    }
}
