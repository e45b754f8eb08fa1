/*
 * Base for the card-payment tests under Robolectric. Before each test it starts PayServerStub,
 * stores its base URL as "server_url" in the "zenbevio_pay" preferences, cancels countdown timers
 * in slots 1 to 5 and makes AsyncTask work run at once on the calling thread. A test stores an
 * order with session(), opens pages through BaseActivity by their "activity_proxy" name, and
 * drives them with click, type, draw, pickExpiry and changePhone. waitUntil idles the main looper
 * until a condition holds, and every await and next helper depends on it. After each test,
 * BaseActivity.finishAll runs and the stub stops.
 */
package com.zenbevio.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.SessionManager;
import com.zenbevio.secure.widget.CountDownTimer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.payserver.PayServerStub;

/**
 * Runs the card-payment module as a merchant starts it (README "Card-payment module"): the pay
 * server stand-in on 127.0.0.1, a session in SessionManager, BaseActivity with "activity_proxy".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PayTestBase {
    protected static final String SHOP = "201408071000001546";   // pay mode 1
    protected static final String BOOKS = "201408071000001547";  // pay mode 2 (pattern)
    protected static final String PHONE_BILL = "201408071000001548"; // pay mode 4 (SMS pay)

    protected Context app;
    protected PayOrder order;
    /**
     * Static, so it keeps counting across tests in the same JVM; each session() call gets a new
     * number for both no_order and the session key, e.g. the third call stores "order-3".
     */
    private static int sessions;

    @Before
    public void startPayServer() throws Exception {
        PayServerStub.start(0);
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the URL is stored before any page the test opens reads
        // the preferences.
        app.getSharedPreferences("zenbevio_pay", Context.MODE_PRIVATE).edit()
                .putString("server_url", PayServerStub.baseUrl()).commit();
        // Cancels any countdown left in slots 1 to 5 so it cannot carry over from an earlier test.
        for (int slot = 1; slot <= 5; slot++) CountDownTimer.getInstance(slot).cancel();
        // requests run at once on the calling thread; their replies land when the main looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopPayServer() {
        // Finishes the pages the test opened before the stub stops, so the next test starts with a
        // new server and no pages left open.
        BaseActivity.finishAll();
        PayServerStub.stop();
    }

    /** The merchant's order (key/value pairs after partner and user) stored as the current session. */
    protected PayOrder session(String partner, String user, String... more) throws Exception {
        JSONObject params = new JSONObject();
        params.put("oid_partner", partner);
        params.put("user_id", user);
        params.put("no_order", "2024050100" + (++sessions));
        params.put("money_order", "12.50");
        params.put("name_goods", "book");
        params.put("pay_product", "1");
        // Reads the extras two at a time; an odd last key is ignored, and a repeated key replaces
        // the default, e.g. more = {"pay_product", "2"} overrides "1".
        for (int i = 0; i + 1 < more.length; i += 2) params.put(more[i], more[i + 1]);
        order = new PayOrder(new PayOrder2(params), null);
        // The order also stays in the field, which awaitResult reads, so session() must run before
        // awaitResult.
        SessionManager.putSession("order-" + sessions, order);
        return order;
    }

    protected static Intent proxy(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class);
        // nextIntent and nextForResult check this same extra to tell which page was started.
        intent.putExtra("activity_proxy", name);
        return intent;
    }

    protected static BaseActivity open(Intent intent) {
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    protected static BaseActivity open(String proxyName) {
        return open(proxy(proxyName));
    }

    /** The next page the activity starts, which must be the proxy named. */
    protected static Intent nextIntent(Activity from, String proxyName) {
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call sees the following
        // start; if the first start is another page, the assertEquals fails rather than skipping
        // it.
        waitUntil(proxyName + " to start", () -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(proxyName, found[0].getStringExtra("activity_proxy"));
        return found[0];
    }

    protected static BaseActivity next(Activity from, String proxyName) {
        return open(nextIntent(from, proxyName));
    }

    /** The next page the activity starts for a result, which must be the proxy with the request code. */
    protected static Intent nextForResult(Activity from, String proxyName, int requestCode) {
        // A one-slot array lets the lambda hand the popped intent back to this method.
        org.robolectric.shadows.ShadowActivity.IntentForResult[] found =
                new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        waitUntil(proxyName + " to start", () -> (found[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        assertEquals(proxyName, found[0].intent.getStringExtra("activity_proxy"));
        // Both the page name and the request code must match.
        assertEquals(requestCode, found[0].requestCode);
        return found[0].intent;
    }

    protected PayResult awaitResult() {
        // Throws a NullPointerException if session() has not set order.
        waitUntil("the pay result", () -> order.getPayResult() != null);
        return order.getPayResult();
    }

    protected String awaitRetCode() {
        return awaitResult().getRetCode();
    }

    /** Runs the main looper until the condition holds (replies arrive from the AsyncTask threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Gives up after 15 seconds. The condition is checked at least once, and always after an
        // idle, so replies posted to the main looper are handled before each check.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // A 20 ms pause between passes leaves time for work on other threads to post to
                // the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // fail throws an AssertionError naming what was awaited.
        fail("timed out waiting for " + what);
    }

    /** Waits for a showing dialog whose texts contain the text. */
    protected static Dialog awaitDialog(String text) {
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog with " + text, () -> {
            // Returns the first showing dialog in the list whose texts contain the text.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static String latestToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        // The latest toast's text is null when no toast was shown; it comes back as "" so
        // contains() checks simply fail.
        return t == null ? "" : t.toString();
    }

    protected static void awaitToast(String text) {
        waitUntil("a toast with " + text, () -> latestToast().contains(text));
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The view of the id in the dialog. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Dialog d, int id) {
        T v = (T) d.findViewById(id);
        // The id is printed in hex to match how resource ids are usually written.
        assertNotNull("no view " + Integer.toHexString(id), v);
        return v;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Activity a, int id) {
        T v = (T) a.findViewById(id);
        assertNotNull("no view " + Integer.toHexString(id), v);
        return v;
    }

    /** Sets the year-month picker that is showing to the month and confirms. */
    protected static void pickExpiry(int month, int year) {
        // Waits for the dialog whose texts contain the selectDate string.
        Dialog picker = awaitDialog(com.zenbevio.secure.card.StringRes.selectDate);
        TextView m = view(picker, com.zenbevio.secure.res.IdRes.monthText);
        TextView y = view(picker, com.zenbevio.secure.res.IdRes.yearText);
        while ((Integer) m.getTag() != month) picker.findViewById(com.zenbevio.secure.res.IdRes.nextMonthButton).performClick();
        while ((Integer) y.getTag() != year) picker.findViewById(com.zenbevio.secure.res.IdRes.nextYearButton).performClick();
        click(root(picker), "确认");
    }

    /** Draws the pattern (dot indexes 0-8, row by row) on the page's lock view. */
    protected static void draw(Activity page, String pattern) {
        View lock = view(page, com.zenbevio.secure.ui.IdRes.patternView);
        // The lock view must already be laid out. A width of 300 gives cell 100, and dot 5 (column
        // 2, row 1) is touched at (250, 150).
        float cell = lock.getWidth() / 3f;
        for (int i = 0; i < pattern.length(); i++) {
            int index = pattern.charAt(i) - '0';
            float x = (index % 3 + 0.5f) * cell;
            float y = (index / 3 + 0.5f) * cell;
            // The first dot starts the gesture and each later dot continues it.
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // ACTION_UP ends the gesture; its position is not used to select a dot.
        lock.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        // Runs whatever the page posted after the gesture ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the reserved-phone change page (CardNumberPage) of the intent: the new phone, its code,
     * confirm. Returns the page.
     */
    protected static BaseActivity changePhone(Intent intent, String phone) {
        BaseActivity page = open(intent);
        type(view(page, com.zenbevio.secure.ui.IdRes.phoneInput), phone);
        view(page, com.zenbevio.secure.ui.IdRes.sendSmsButton).performClick();
        // The stub records the last code sent to each phone, and the test types that code instead
        // of reading an SMS.
        waitUntil("the code to " + phone, () -> PayServerStub.lastSmsCode(phone) != null);
        type(view(page, com.zenbevio.secure.ui.IdRes.smsInput), PayServerStub.lastSmsCode(phone));
        view(page, com.zenbevio.secure.ui.IdRes.confirmButton).performClick();
        // The page finishing is the only sign that the change was accepted.
        waitUntil("the phone page to finish", page::isFinishing);
        return page;
    }

    protected static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** The visible view whose text equals the text. */
    protected static TextView withText(View root, String text) {
        // A depth-first search returns the first match in child order, skipping views that are not
        // visible and everything under them.
        TextView v = find(root, text);
        assertNotNull("no view showing " + text + " in " + texts(root), v);
        return v;
    }

    protected static void click(View root, String text) {
        withText(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View field, String text) {
        ((EditText) field).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView find(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree, even children that are marked
        // visible.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** All visible texts and hints, joined. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Each text is followed by '|', so views showing "A" and "B" give "A|B|"; an EditText adds
        // its current content.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
