/*
 * Walks the app's start path through the real screens, against a test server, starting from
 * cleared preferences. The tests cover splash to guide to login on a first start, the user
 * agreement dialog, and logging in with a wrong and then the right password. They also check that
 * a tab whose permission level is 0 is hidden, that a stored token is checked at start, and that
 * the launcher entry follows the server's desk icon value. returningUser and storeToken write the
 * preference state a test starts from, and logIn and toastText drive and read the login screen.
 */
package com.soltedor.hmnew.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.model.Launch;
import com.soltedor.hmnew.model.ResInfo;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.ui.activity.GuideActivity;
import com.soltedor.hmnew.ui.activity.LoginActivity;
import com.soltedor.hmnew.ui.activity.SplashActivity;
import com.soltedor.hmnew.util.PromptHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The start path through the real screens against the back-end stand-in. */
public class StartPathTest extends AppTestBase {

    /** A fresh install: the preferences may still hold an earlier test's state in this JVM. */
    @Before
    public void freshInstall() {
        // Each key the start path reads or writes is removed, so the outcome of a test does not
        // depend on which tests ran before it.
        for (String k : new String[]{"user", "perm", "launch", "splash", "showGuide", "showGuide2", "UserAgreementVersion"}) {
            SPUtil.remove2(k);
        }
        // A static field outlives a single test in the same JVM, so it is reset together with the
        // preferences.
        App.ready = false;
    }

    /** A user who has accepted the agreement and seen both guides. */
    private static void returningUser() {
        // 1015 is the same version that accepting the agreement stores in the first-start test,
        // and both guide flags are set to false.
        SPUtil.putInt2("UserAgreementVersion", 1015);
        SPUtil.putBoolean2("showGuide", false);
        SPUtil.putBoolean2("showGuide2", false);
    }

    @Test
    public void firstStartGoesFromSplashThroughGuideToLogin() throws InterruptedException {
        // left with back before its countdown ends, the splash opens nothing later
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        // Waits 6.5 s of real time and then runs every main-looper task that is due, so a delayed
        // start posted by the destroyed splash would show up as a started activity.
        Thread.sleep(6500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(left).getNextStartedActivity());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // showGuide was removed in the setup, so this splash leads to the guide rather than to
        // login.
        GuideActivity guide = next(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());

        guide.findViewById(R.id.btn_skip).performClick();
        LoginActivity login = next(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
        // Skipping the guide stores showGuide as false, which sends later starts past the guide.
        assertFalse(SPUtil.getBoolean2("showGuide"));
        // a second later Login asks for the user agreement; accepting it is stored
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The agreement dialog is found by its fragment tag, and its title must come first among
        // the texts in its window.
        DialogFragment agreement = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("AlertDialog");
        assertTrue(texts(agreement.getDialog().getWindow().getDecorView()).startsWith("用户协议和隐私政策|"));
        agreement.getDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(1015, SPUtil.getInt2("UserAgreementVersion"));
        assertTrue(texts(login.getWindow().getDecorView()).contains(login.getString(R.string.views_login)));
    }

    @Test
    public void loginWithTheAccountReachesMainAndAWrongPasswordStaysOnLogin() {
        returningUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The wrong password reaches the server, and waitUntil polls until the toast carries the
        // server's message with the number of tries left.
        logIn(login, "13800138000", "wrong-pass");
        waitUntil("the server's message", () -> "账号或密码错误，还可尝试4次".equals(toastText()));
        // After the failure no screen is started and login stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        sleep(1100); // the login button takes one tap a second
        logIn(login, "13800138000", "hm123456");
        MainActivity main = next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(View.VISIBLE, main.tvc.getVisibility());
        // A merchant sees all three tabs, and the pager holds one page for each of them.
        for (View tab : new View[]{main.tvc.tcHome, main.tvc.tcOrder, main.tvc.tcMine}) {
            assertEquals(View.VISIBLE, tab.getVisibility());
        }
        assertEquals(3, main.tvc.getPagerAdapter().getCount());
    }

    @Test
    public void aTabWhosePermissionLevelIsZeroIsHidden() {
        // the POS clerk's role has "订单-订单" at 0
        returningUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13700137000", "pos12345");
        MainActivity main = next(login, MainActivity.class);

        // Only the order tab is hidden; the home and mine tabs stay visible.
        assertEquals(View.VISIBLE, main.tvc.tcHome.getVisibility());
        assertEquals(View.GONE, main.tvc.tcOrder.getVisibility());
        assertEquals(View.VISIBLE, main.tvc.tcMine.getVisibility());
    }

    @Test
    public void aStoredTokenGoesFromSplashToMainAndAnExpiredOneToLoginClearingIt() {
        returningUser();
        // storeToken saves a user object under "user" with only an id, a type and a token, which
        // the splash reads at start.
        storeToken("seed-token-merchant");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = next(splash, MainActivity.class);
        // The real name was not in the stored user, so its presence shows the splash fetched and
        // saved the user's profile.
        assertEquals("张明", SPUtil.getUser().getRealName());
        assertEquals(View.VISIBLE, main.tvc.tcOrder.getVisibility());

        storeToken("seed-token-expired");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // An expired token sends the splash to login, and the saved user's token becomes an empty
        // string.
        next(splash, LoginActivity.class);
        assertEquals("", SPUtil.getUser().getToken());
    }

    @Test
    public void theServersDeskIconLeavesExactlyOneLauncherEntry() {
        // Value 1 runs first and then 0, so the second pass must also switch off the entry the
        // first pass enabled.
        for (int icon : new int[]{1, 0}) {
            Launch launch = new Launch();
            launch.setRes_info(new ResInfo());
            launch.getRes_info().setSpecial_desk_icon(icon);
            PromptHelper.handleLaunch(RuntimeEnvironment.getApplication(), launch);

            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            // Exactly one launcher activity resolves after each call; for icon 1 its class name is
            // the package plus ".Launcher1".
            assertEquals(1, entries.size());
            assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".Launcher" + icon, entries.get(0).activityInfo.name);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interruption becomes an unchecked exception, so callers need not declare
            // InterruptedException.
            throw new RuntimeException(e);
        }
    }

    private static void storeToken(String token) {
        User user = new User();
        user.setId("10001");
        user.setType(3);
        user.setToken(token);
        SPUtil.putObject("user", user);
    }

    /**
     * Fills both fields and ticks the privacy box before tapping the login button.
     */
    private static void logIn(Activity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    private static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        // The app's toasts carry their own view with a msg text; a toast without a view falls back
        // to the base class's latestToast.
        if (t == null || t.getView() == null) return latestToast();
        return ((TextView) t.getView().findViewById(R.id.msg)).getText().toString();
    }
}
