package com.soltedor.hmnew.home;

import static com.soltedor.hmnew.AppTestBase.texts;
import static com.soltedor.hmnew.AppTestBase.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.AppConfig;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The state the start path leaves for a signed-in user (stored as Splash and LoginPresenter store
 * it), and small ways to look at what the screens show.
 */
public final class SignedIn {
    public static final String MERCHANT = "seed-token-merchant";
    public static final String SALESMAN = "seed-token-salesman";

    private SignedIn() {
    }

    /** Signs in with a seed token and stores user, permissions, app info and launch config. */
    public static User as(String token) {
        User user = ServiceLocator.getUserApi().loginByToken(1, 3, token, "").blockingFirst().getResult();
        App.getInstance().saveUser(user);
        SPUtil.putObject("perm", ServiceLocator.getAccountApi().getPermission(2).blockingFirst().getData());
        SPUtil.putObject("appInfo", ServiceLocator.getAccountApi().getAppInfo().blockingFirst().getData());
        SPUtil.remove2("launch");
        AppConfig.requestLaunch().subscribe(AppConfig::saveLaunch, e -> { });
        waitUntil("launch config", () -> SPUtil.getLaunch() != null && SPUtil.getLaunch().getRes_info() != null);
        App.ready = true;
        return user;
    }

    public static MainActivity main(int tab) {
        return Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(App.getInstance(), tab)).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Waits for the activity to start another one and gives its intent without starting it. */
    public static Intent started(Activity from) {
        Intent[] found = new Intent[1];
        waitUntil("an activity to start", () -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    public static String className(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /** The texts of the dialogs the activity shows now (dialog fragments, nested ones too). */
    public static String dialogTexts(FragmentActivity a) {
        StringBuilder sb = new StringBuilder();
        for (DialogFragment f : dialogs(a.getSupportFragmentManager(), DialogFragment.class)) {
            Dialog d = f.getDialog();
            if (d != null && d.isShowing()) {
                sb.append(texts(d.getWindow().getDecorView()));
            }
        }
        return sb.toString();
    }

    public static <T extends Fragment> List<T> dialogs(FragmentManager fm, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                found.add(type.cast(f));
            }
            if (f.isAdded()) {
                found.addAll(dialogs(f.getChildFragmentManager(), type));
            }
        }
        return found;
    }

    /** The shown dialog fragment of this class, after waiting for it. */
    public static <T extends DialogFragment> T dialog(FragmentActivity a, Class<T> type) {
        List<T> l = new ArrayList<>();
        waitUntil(type.getSimpleName() + " to show", () -> {
            l.clear();
            for (T f : dialogs(a.getSupportFragmentManager(), type)) {
                if (f.getDialog() != null && f.getDialog().isShowing()) {
                    l.add(f);
                }
            }
            return !l.isEmpty();
        });
        return l.get(l.size() - 1);
    }


    /** The first visible view under root showing exactly this text. */
    public static TextView withText(View root, String text) {
        List<TextView> l = new ArrayList<>();
        find(root, text, l);
        if (l.isEmpty()) {
            throw new AssertionError("no view shows \"" + text + "\" in: " + texts(root));
        }
        return l.get(0);
    }

    private static void find(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    /** Taps the view, or the nearest view around it that takes clicks (a row, a tile). */
    public static void tapRow(View v) {
        View target = v;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        tap(target);
    }

    /** Tells the page's client that the last URL the web view was given has loaded, as the web engine would. */
    public static void pageLoaded(android.webkit.WebView wv) {
        String url = shadowOf(wv).getLastLoadedUrl();
        shadowOf(wv).getWebViewClient().onPageStarted(wv, url, null);
        shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
        idle();
    }

    /** Taps a menu of a navigation bar: 0 the text, 1 and 2 the icons. */
    public static void menu(com.alronia.androidkit.widget.NaviBar bar, int index) {
        ViewGroup right = (ViewGroup) bar.getChildAt(1);
        tap(right.getChildAt(index == 0 ? 0 : index == 2 ? 1 : 2));
    }

    /** Measures and lays the screen out as a frame would, so list and grid rows exist. */
    public static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        idle();
    }
}
