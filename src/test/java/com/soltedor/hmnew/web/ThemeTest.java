/*
 * Drives the theme flow end to end under Robolectric. It signs in as a merchant and records the
 * main screen's starting tab texts and title color, then opens the theme list and one theme's
 * detail page. It applies that theme and checks the success dialog, the tabs' new texts and color,
 * and the list's new selection. The helper selected reads the selection straight from the grid's
 * child cells, so the grid must be laid out before it is called.
 */
package com.soltedor.hmnew.web;

import static com.soltedor.hmnew.home.SignedIn.dialog;
import static com.soltedor.hmnew.home.SignedIn.dialogTexts;
import static com.soltedor.hmnew.home.SignedIn.layout;
import static com.soltedor.hmnew.home.SignedIn.tap;
import static com.soltedor.hmnew.home.SignedIn.tapRow;
import static com.soltedor.hmnew.home.SignedIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.home.SignedIn;
import com.soltedor.hmnew.thememanager.ThemeManager;
import com.soltedor.hmnew.ui.activity.ThemeDetailActivity;
import com.soltedor.hmnew.ui.activity.ThemeListActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

/** MO肤中心: a theme picked in the list is switched on the server and the tabs take it. */
public class ThemeTest extends AppTestBase {

    /** The names of the themes the list marks as in use. */
    private static String selected(GridView gv) {
        StringBuilder sb = new StringBuilder();
        // Only cells that are currently child views are walked, so a theme with no laid-out cell
        // is missed. Each cell whose marker is visible adds its name and a '|', e.g. "经典蓝|" when
        // one theme is marked.
        for (int i = 0; i < gv.getChildCount(); i++) {
            View cell = gv.getChildAt(i);
            if (cell.findViewById(R.id.iv_select_status).getVisibility() == View.VISIBLE) {
                sb.append(((TextView) cell.findViewById(R.id.tv_theme_name)).getText()).append('|');
            }
        }
        return sb.toString();
    }

    @Test
    public void pickedThemeIsSwitchedAndReadBackByTheTabs() {
        SignedIn.as(SignedIn.MERCHANT);
        MainActivity main = SignedIn.main(0);
        ViewGroup order = main.findViewById(R.id.orderview);
        TextView homeTitle = main.findViewById(R.id.tv_title_p3);
        // the tabs start with the theme shipped with the app, which keeps their own look
        assertEquals("默认主题", ThemeManager.getHemo().getSkin_name());
        assertTrue(texts(order), texts(order).startsWith("订单|"));
        // The starting color is kept so the later check proves the switch changed it, not only
        // that it matches the expected value.
        int homeColor = homeTitle.getCurrentTextColor();

        ThemeListActivity list = Robolectric.buildActivity(ThemeListActivity.class,
                ThemeListActivity.createIntent(App.getInstance())).setup().get();
        GridView gv = list.findViewById(R.id.g_v);
        // The adapter is filled asynchronously, so the test polls until all three themes are there
        // before reading any cell.
        waitUntil("the themes", () -> gv.getAdapter() != null && gv.getAdapter().getCount() == 3);
        // GridView creates its children only on layout, so layout must run before texts(gv) or
        // selected(gv) can see a cell.
        layout(list);
        assertEquals("经典蓝|尊享金|清新绿|", texts(gv));
        assertEquals("经典蓝|", selected(gv));

        // Tapping the third theme's row starts the detail page, which next then returns from the
        // list's started activities.
        tapRow(withText(gv, "清新绿"));
        ThemeDetailActivity detail = next(list, ThemeDetailActivity.class);
        TextView use = detail.findViewById(R.id.btn_change_theme);
        // The content block stays hidden until the details load, so the title and button are read
        // only once it shows.
        waitUntil("the theme's details", () -> detail.findViewById(R.id.lll_content).getVisibility() == View.VISIBLE);
        assertEquals("清新绿 主题皮肤简介", ((TextView) detail.findViewById(R.id.tv_theme_title)).getText().toString());
        assertEquals("使用该皮肤", use.getText().toString());

        // switching waits for the three tabs to take the theme
        tap(use);
        // Finding the success dialog marks the end of the switch, so every check below runs after
        // it.
        dialog(detail, AlertDialog.class);
        assertTrue(dialogTexts(detail), dialogTexts(detail).contains("皮肤切换成功！"));
        assertEquals("使用中", use.getText().toString());
        assertEquals("清新绿", ThemeManager.getHemo().getSkin_name());
        assertTrue(texts(order), texts(order).startsWith("我的订单|"));
        // The title must now have the color the new theme sets, and must differ from the color
        // recorded at the start.
        assertEquals(0xFF2BA471, homeTitle.getCurrentTextColor());
        assertTrue(homeColor != homeTitle.getCurrentTextColor());

        // the list follows the server: the new theme is the one in use
        waitUntil("the list reloaded", () -> {
            // Laying out again on each poll rebuilds the cells from the reloaded adapter, so
            // selected sees the current marker and not the old one.
            layout(list);
            return "清新绿|".equals(selected(gv));
        });
    }
}
