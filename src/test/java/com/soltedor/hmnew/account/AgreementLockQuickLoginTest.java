/*
 * Checks three account features on top of the returning-user preferences that AccountTestBase
 * stores before each test. The agreement test removes UserAgreementVersion, so Login shows the
 * agreement dialog. It then checks accept, decline and the terms page. The gesture test sets a
 * pattern on one GestureLockActivity and unlocks on a second one, so it depends on the pattern the
 * first one stored. The quick-login test drives the biometric prompt through Robolectric's shadow,
 * reads the stored token and its file, and flips the switch in the login settings. draw turns cell
 * numbers into touch events on the lock view.
 */
package com.soltedor.hmnew.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Switch;
import android.widget.TextView;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.event.CloseBiosLoginEvent;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.ui.activity.BiosignatureLoginActivity;
import com.soltedor.hmnew.ui.activity.GestureLockActivity;
import com.soltedor.hmnew.ui.activity.LoginActivity;
import com.soltedor.hmnew.ui.activity.TextViewActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.ui.fragment.LoginSettingDialog;

import cn.jiguang.api.utils.JCollectionAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The user agreement and terms on Login, the gesture lock, and biometric quick login. */
public class AgreementLockQuickLoginTest extends AccountTestBase {

    @Test
    public void theAgreementOnLoginIsAcceptedOrDeclinedAndTheTermsOpen() {
        // Without the accepted version, Login treats the agreement as not yet accepted and asks
        // for it.
        SPUtil.remove2("UserAgreementVersion");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Advancing the looper clock a second lets work that Login posts with a delay run before
        // the dialog is searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog agreement = dialog(login, "用户协议和隐私政策");
        agreement.getView().findViewById(R.id.btn_ok).performClick();
        idle();
        // Accepting stores 1015, the same version returningUser writes. That is why the next Login
        // does not ask again.
        assertEquals(1015, SPUtil.getInt2("UserAgreementVersion"));
        // Accepting also turns on JCollectionAuth and creates the app's getWxApi object.
        assertTrue(JCollectionAuth.getAuth(App.getInstance()));
        assertNotNull(App.getInstance().getWxApi());
        assertFalse(login.isFinishing());

        // accepted once, it is not asked again; the terms page opens from the login form
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second Login after acceptance must hold no AlertDialog of any kind.
        for (androidx.fragment.app.Fragment f : again.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof AlertDialog);
        }
        clickThrottled(again.findViewById(R.id.tv_privacy));
        TextViewActivity terms = next(again, TextViewActivity.class);
        String shown = texts(terms.getWindow().getDecorView());
        // The page opened from tv_privacy has to show both headings.
        assertTrue(shown, shown.contains("服务条款") && shown.contains("隐私保护条款"));

        // declined, the app closes and nothing is stored
        SPUtil.remove2("UserAgreementVersion");
        // The version is removed again, so this third Login asks anew.
        LoginActivity declined = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog(declined, "用户协议和隐私政策").getView().findViewById(R.id.btn_cancel).performClick();
        idle();
        // Declining finishes the screen.
        assertTrue(declined.isFinishing());
        // The version is still absent and reads as 0.
        assertEquals(0, SPUtil.getInt2("UserAgreementVersion"));
    }

    @Test
    public void aGesturePatternIsSetTwiceThenUnlocksAndAWrongOneDoesNot() {
        GestureLockActivity setUp = Robolectric.buildActivity(GestureLockActivity.class).setup().get();
        TextView info = setUp.findViewById(R.id.info);
        // Three cells are one short of the four-point minimum, so nothing is stored.
        draw(setUp, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", info.getText().toString());
        // The first valid pattern (top row, then the right cell of the middle row) only asks for a
        // repeat.
        draw(setUp, 0, 1, 2, 5);
        assertEquals("请再次绘制解锁图案", info.getText().toString());
        // A matching repeat stores the pattern and closes the screen.
        draw(setUp, 0, 1, 2, 5);
        assertEquals("手势密码设置成功", info.getText().toString());
        assertTrue(setUp.isFinishing());

        // A new instance now finds a stored pattern and works as a lock.
        GestureLockActivity lock = Robolectric.buildActivity(GestureLockActivity.class).setup().get();
        info = lock.findViewById(R.id.info);
        // The left column plus the bottom centre does not match, and the message reports 4 tries
        // left.
        draw(lock, 0, 3, 6, 7);
        assertEquals("图案错误，还可以再试4次", info.getText().toString());
        assertFalse(lock.isFinishing());
        draw(lock, 0, 1, 2, 5);
        assertEquals("解锁成功", info.getText().toString());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void quickLoginStoresTheTokenEncryptedAndReadsItBack() throws Exception {
        // The extras are the user id 10002, the token and user type 3. The later asserts read back
        // each of them once the scan succeeds.
        Intent start = BiosignatureLoginActivity.createIntent(App.getInstance(), true, "10002", "seed-token-salesman", 3);
        BiosignatureLoginActivity bios = Robolectric.buildActivity(BiosignatureLoginActivity.class, start).setup().get();
        // The fingerprint permission is granted, so tapping rl_biosignature brings up the prompt.
        shadowOf(bios.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        // the sensor refuses: nothing is stored, the error shows and the screen stays
        clickThrottled(bios.findViewById(R.id.rl_biosignature));
        // A lockout error from the sensor.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "尝试次数过多");
        idle();
        assertEquals("尝试次数过多", latestToast());
        assertNull(shadowOf(bios).getNextStartedActivity());
        assertFalse(bios.isFinishing());
        // The related user id reads as an empty string while nothing has been stored.
        assertEquals("", SPUtil.getQuickLoginRelatedUserId());

        clickThrottled(bios.findViewById(R.id.rl_biosignature));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        // A successful scan opens MainActivity and finishes the prompt screen.
        assertEquals(MainActivity.class.getName(), shadowOf(bios).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bios.isFinishing());

        assertEquals("seed-token-salesman", SPUtil.getQuickLoginToken());
        assertEquals("10002", SPUtil.getQuickLoginRelatedUserId());
        assertEquals(3, SPUtil.getQuickLoginRelatedUserType());
        // The token lives in filesDir/secure_store/hemo_quicklogin_encoded_token.
        File stored = new File(new File(App.getInstance().getFilesDir(), "secure_store"), "hemo_quicklogin_encoded_token");
        String onDisk = new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8);
        // The file bytes must not contain the plain token.
        assertFalse(onDisk.contains("seed-token-salesman"));
        SPUtil.saveEncryptedToken("seed-token-merchant");
        // Saving another token changes the file, and reading it back yields the new value.
        assertNotEquals(onDisk, new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
        assertEquals("seed-token-merchant", SPUtil.getQuickLoginToken());

        // the login settings show quick login on; switching it off asks for it to be closed
        List<Object> events = new ArrayList<>();
        // Subscribed before the switch changes, so the event raised by unchecking it is caught.
        RxBusHelper.observeOnMain(CloseBiosLoginEvent.class).subscribe(events::add);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginSettingDialog settings = LoginSettingDialog.newInstance().showDialog(login.getSupportFragmentManager());
        idle();
        Switch quick = settings.getDialog().findViewById(R.id.switch_bios);
        // The switch starts checked because a quick-login token is stored at this point.
        assertTrue(quick.isChecked());
        quick.setChecked(false);
        idle();
        // Unchecking raises exactly one CloseBiosLoginEvent.
        assertEquals(1, events.size());
        // The test clears the quick-login data itself before checking that the token reads empty.
        SPUtil.clearQuickLogin();
        assertEquals("", SPUtil.getQuickLoginToken());

        // "never ask again" is kept for that user only
        BiosignatureLoginActivity never = Robolectric.buildActivity(BiosignatureLoginActivity.class, start).setup().get();
        // The flag is kept per user: it is set for 10002 only, and 10001 stays unset.
        clickThrottled(never.findViewById(R.id.btn_nerver_appear));
        assertTrue(SPUtil.isQuickLoginNeverAppear("10002"));
        assertFalse(SPUtil.isQuickLoginNeverAppear("10001"));
        assertTrue(never.isFinishing());
    }

    /** Draws a pattern over the lock's 3x3 cells (0..8, row by row) and waits for it to clear. */
    private static void draw(GestureLockActivity a, int... cells) {
        PatternLockerView view = a.findViewById(R.id.pattern_lock_view);
        // Cells are squares of a third of the shorter side. For a 300x300 view, step = 100, and
        // cell 5 (column 2, row 1) is touched at x = 250, y = 150.
        float step = Math.min(view.getWidth(), view.getHeight()) / 3f;
        // A view that has not been laid out would give step 0 and put every touch at the same
        // point.
        assertTrue("the lock view is laid out", step > 0);
        // Every event of one gesture shares this down time.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = step * (cells[i] % 3) + step / 2f;
            float y = step * (cells[i] / 3) + step / 2f;
            // The first cell starts the gesture and the rest are moves through each cell centre.
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event ends the gesture. Its position is not used to pick a cell.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        // A second of looper time lets the view's posted result and the clearing of the pattern
        // run before the caller reads the info text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
