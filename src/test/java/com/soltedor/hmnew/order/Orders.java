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

    /** The text of the latest toast (the app's toasts carry their own view). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : t.getView() != null ? AppTestBase.texts(t.getView()) : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Lets a throttled button (one click a second) take the next click. */
    static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
