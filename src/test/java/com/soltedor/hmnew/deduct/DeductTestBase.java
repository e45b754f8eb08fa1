package com.soltedor.hmnew.deduct;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.ui.activity.DeductActivity;
import com.soltedor.hmnew.ui.activity.DeductSignActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.util.AesUtils;
import com.soltedor.hmnew.view.MyLine;

import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
/** Shared steps of the agreement-payment tests: the seed merchant's login and the sign form's controls. */
abstract class DeductTestBase extends AppTestBase {

    /** Logs in as the seed merchant the way LoginPresenter does (user, permissions, app info). */
    static void loginMerchant() {
        User user = ServiceLocator.getLoginApi().loginByAccount(1, 3, AesUtils.encryptAes("13800138000"),
                AesUtils.encryptAes("hm123456"), "").blockingFirst().getResult();
        App.getInstance().saveUser(user);
        SPUtil.putObject("perm", ServiceLocator.getAccountApi().getPermission(2).blockingFirst().getData());
        SPUtil.putObject("appInfo", ServiceLocator.getAccountApi().getAppInfo().blockingFirst().getData());
    }

    /** The 协议支付 menu's 签约 tile, up to the form with its bank list loaded. */
    static DeductSignActivity openSignForm() {
        loginMerchant();
        DeductActivity menu = Robolectric.buildActivity(DeductActivity.class).setup().get();
        menu.findViewById(R.id.rl_sign).performClick();
        DeductSignActivity sign = next(menu, DeductSignActivity.class);
        waitUntil("the extra lines", () -> ((ListView) sign.findViewById(R.id.lv)).getAdapter() != null);
        return sign;
    }

    static MyLine line(Activity a, int id) {
        return a.findViewById(id);
    }

    /** A photo slot: tap it, choose 从相册选取, and hand back a picture file as the album would. */
    static void upload(DeductSignActivity a, int slotId) throws IOException {
        Application app = a.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickThrottled(a.findViewById(slotId).findViewById(R.id.iv));
        DialogFragment sheet = waitForFragment(a, "com.soltedor.hmnew.ui.fragment.BottomDialog");
        sheet.getDialog().findViewById(R.id.rl_second).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();   // the album, answered below
        File photo = File.createTempFile("photo", ".jpg", a.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The open options picker: selects the given row on each wheel, then 确定. */
    static void pick(Activity a, int... rows) {
        waitUntil("a picker", () -> find(a.getWindow().getDecorView(), "WheelView").size() > 0);
        List<View> wheels = find(a.getWindow().getDecorView(), "WheelView");
        wheels.removeIf(w -> !w.isShown());
        try {
            for (int i = 0; i < rows.length; i++) {
                Method select = wheels.get(i).getClass().getDeclaredMethod("select", int.class);
                select.setAccessible(true);
                select.invoke(wheels.get(i), rows[i]);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        View panel = (View) wheels.get(0).getParent().getParent();
        for (View v : find(panel, "TextView")) {
            if ("确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no 确定 on the picker");
    }

    /** Views of the given simple class name (or a subclass of TextView for "TextView"). */
    static List<View> find(View root, String simpleName) {
        List<View> out = new ArrayList<>();
        collectViews(root, simpleName, out);
        return out;
    }

    private static void collectViews(View v, String name, List<View> out) {
        if (v.getClass().getSimpleName().equals(name) || ("TextView".equals(name) && v instanceof TextView)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectViews(((ViewGroup) v).getChildAt(i), name, out);
            }
        }
    }

    static DialogFragment waitForFragment(FragmentActivity a, String className) {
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

    /** waitUntil, telling on failure what the screen shows on top. */
    static void waitOn(FragmentActivity a, String what, java.util.function.BooleanSupplier condition) {
        try {
            waitUntil(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; showing " + shown(a));
        }
    }

    /** What the screen shows on top: dialog texts and the latest toast (for failure messages). */
    static String shown(FragmentActivity a) {
        StringBuilder sb = new StringBuilder("toast=").append(latestToast());
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && showing(f)) {
                sb.append(" dialog=").append(texts(f.getView()));
            }
        }
        return sb.toString();
    }

    static boolean showing(Fragment f) {
        return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing();
    }

    /** The newest AlertDialog on the screen whose title or message holds the text. */
    static AlertDialog dialog(FragmentActivity a, String text) {
        AlertDialog[] found = new AlertDialog[1];
        waitOn(a, "a dialog with " + text, () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof AlertDialog && f.getView() != null && showing(f) && texts(f.getView()).contains(text)) {
                    found[0] = (AlertDialog) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The message the form shows for an error: a toast for short ones, a dialog for long ones. */
    static void waitForMessage(FragmentActivity a, String text) {
        waitOn(a, "the message " + text, () -> {
            if (latestToast().contains(text)) {
                return true;
            }
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof AlertDialog && f.getView() != null && texts(f.getView()).contains(text)) {
                    return true;
                }
            }
            return false;
        });
    }


    /** Clicks a view whose clicks are throttled to one a second, waiting out an earlier click. */
    static void clickThrottled(View v) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
    }
}
