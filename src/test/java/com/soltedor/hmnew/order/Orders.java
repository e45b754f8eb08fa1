package com.soltedor.hmnew.order;

import static com.soltedor.hmnew.AppTestBase.waitUntil;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.AppConfig;

import org.robolectric.Robolectric;

/** The seed merchant signed in as the start path leaves it, and the order lists as the screens show them. */
final class Orders {
    private Orders() {
    }

    /** Stores user, permissions, app info and launch config as Splash and LoginPresenter do. */
    static void signInMerchant() {
        User user = ServiceLocator.getUserApi().loginByToken(1, 3, "seed-token-merchant", "").blockingFirst().getResult();
        App.getInstance().saveUser(user);
        SPUtil.putObject("perm", ServiceLocator.getAccountApi().getPermission(2).blockingFirst().getData());
        SPUtil.putObject("appInfo", ServiceLocator.getAccountApi().getAppInfo().blockingFirst().getData());
        SPUtil.remove2("launch");
        AppConfig.requestLaunch().subscribe(AppConfig::saveLaunch, e -> { });
        waitUntil("launch config", () -> SPUtil.getLaunch() != null && SPUtil.getLaunch().getRes_info() != null);
        App.ready = true;
        // a merchant who has been through the first-visit guide
        SPUtil.putBoolean2("showGuide2", false);
    }

    static MainActivity main(int tab) {
        return Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(App.getInstance(), tab)).setup().get();
    }

    /** The list of a pager's tab once its first page has arrived. */
    static RecyclerView list(ViewPager pager, int tab) {
        pager.setCurrentItem(tab);
        Fragment f = (Fragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        waitUntil("tab " + tab + " to show", () -> f.getView() != null);
        RecyclerView rv = f.getView().findViewById(R.id.rv_data_view);
        waitUntil("the orders of tab " + tab, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** The texts of the rows laid out on screen. */
    static String rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return AppTestBase.texts(rv);
    }

    /** Waits for a dialog fragment of the activity to show its view. */
    static <T extends Fragment> T shown(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(type.getSimpleName() + " to show", () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && f.isAdded()) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }


    /** Lets a throttled button (one click a second) take the next click. */
    static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The laid-out row that shows the text. */
    static View row(RecyclerView rv, String text) {
        rows(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppTestBase.texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + rows(rv));
    }

    /** Turns the picker's wheel to the row and taps 确定, as the user does. */
    static void pick(android.app.Activity a, int rowIndex) {
        java.util.List<View> wheels = new java.util.ArrayList<>();
        waitUntil("a picker", () -> {
            wheels.clear();
            find(a.getWindow().getDecorView(), "WheelView", wheels);
            return !wheels.isEmpty();
        });
        try {
            java.lang.reflect.Method select = wheels.get(0).getClass().getDeclaredMethod("select", int.class);
            select.setAccessible(true);
            select.invoke(wheels.get(0), rowIndex);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        java.util.List<View> texts = new java.util.ArrayList<>();
        find((View) wheels.get(0).getParent().getParent(), "TextView", texts);
        for (View v : texts) {
            if ("确定".contentEquals(((android.widget.TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no 确定 on the picker");
    }

    private static void find(View v, String simpleName, java.util.List<View> out) {
        if (v.getClass().getSimpleName().equals(simpleName)) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                find(((android.view.ViewGroup) v).getChildAt(i), simpleName, out);
            }
        }
    }
}
