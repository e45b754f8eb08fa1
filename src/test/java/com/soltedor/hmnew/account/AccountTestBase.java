package com.soltedor.hmnew.account;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.view.MyLine;

import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shared steps of the account tests: the state Splash leaves, the form lines, photos, dialogs. */
abstract class AccountTestBase extends AppTestBase {

    /** A returning user: agreement accepted, guides seen, the server's version settings stored as Splash stores them. */
    @Before
    public void returningUser() {
        SPUtil.remove2("user");
        SPUtil.putInt2("UserAgreementVersion", 1015);
        SPUtil.putBoolean2("showGuide", false);
        SPUtil.putBoolean2("showGuide2", false);
        storeVersion();
    }

    static void storeVersion() {
        SPUtil.putObject("version", ServiceLocator.getUserApi().checkVersion("A", App.sessionId).blockingFirst().getResult());
    }

    static MyLine line(Activity a, int id) {
        return a.findViewById(id);
    }

    static void type(Activity a, int lineId, String text) {
        EditText et = line(a, lineId).getET();
        et.setText(text);
    }

    /** Clicks a view whose clicks are throttled to one a second, waiting out an earlier click. */
    static void clickThrottled(View v) {
        sleep(1100);
        v.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The image captcha: asks the server for it, and reads the text the server drew it from. */
    static String fetchCaptcha(Activity a, String phone) {
        MyLine captcha = line(a, R.id.line_captcha);
        Object shown = captcha.getIvCaptcha().getDrawable();
        // the button first, then the picture itself asks for a new one
        clickThrottled(captcha.getIvCaptcha().getVisibility() == View.VISIBLE ? captcha.getIvCaptcha() : captcha.getBtnSendSMS());
        waitUntil("the captcha picture", () -> captcha.getIvCaptcha().getVisibility() == View.VISIBLE
                && captcha.getIvCaptcha().getDrawable() != shown);
        JsonObject captchas = JsonParser.parseString(server.records("captchas")).getAsJsonObject();
        return captchas.getAsJsonObject(phone).get("code").getAsString();
    }

    /** Types the captcha, asks for the SMS code and types the code the server sent. */
    static void fillSmsCode(Activity a, String phone) {
        type(a, R.id.line_captcha, fetchCaptcha(a, phone));
        clickThrottled(line(a, R.id.line_sms).getBtnSendSMS());
        waitUntil("the SMS code", () -> server.smsCode(phone) != null);
        type(a, R.id.line_sms, server.smsCode(phone));
    }

    /** A photo slot: tap it, choose 从相册选取, and hand back a picture file as the album would. */
    static void upload(FragmentActivity a, int slotId) throws IOException {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickThrottled(a.findViewById(slotId).findViewById(R.id.iv));
        DialogFragment sheet = fragment(a, "com.soltedor.hmnew.ui.fragment.BottomDialog");
        sheet.getDialog().findViewById(R.id.rl_second).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity(); // the album, taken off the list of started screens
        File photo = File.createTempFile("idcard", ".jpg", a.getCacheDir());
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "jpg", photo);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    static DialogFragment fragment(FragmentActivity a, String className) {
        DialogFragment[] found = new DialogFragment[1];
        waitUntil(className, () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f.getClass().getName().equals(className) && showing(f)) {
                    found[0] = (DialogFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static boolean showing(Fragment f) {
        return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing();
    }

    /** The newest shown AlertDialog whose texts hold the text. */
    static AlertDialog dialog(FragmentActivity a, String text) {
        AlertDialog[] found = new AlertDialog[1];
        waitUntil("a dialog with " + text, () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof AlertDialog && f.getView() != null && showing(f) && texts(f.getView()).contains(text)) {
                    found[0] = (AlertDialog) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The message the screen shows for an error: a toast for short ones, a dialog for long ones. */
    static void waitForMessage(FragmentActivity a, String text) {
        waitUntil("the message " + text, () -> {
            if (latestToast().contains(text)) {
                return true;
            }
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof AlertDialog && f.getView() != null && showing(f) && texts(f.getView()).contains(text)) {
                    return true;
                }
            }
            return false;
        });
    }

}
