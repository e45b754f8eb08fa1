package com.soltedor.hmnew.deduct;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.loaddata.*;
import com.soltedor.hmnew.ui.activity.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import java.util.*;

public class ZzProbeTest extends DeductTestBase {
    static void show(String n, Activity a) { System.out.println("SCREEN " + n + ": " + texts(a.getWindow().getDecorView())); }
    static void settle(long ms) { long end = System.currentTimeMillis() + ms; while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); try { Thread.sleep(50);} catch (Exception e) {} } }
    @Test
    public void probe() throws Exception {
        DeductSignActivity a = openSignForm();
        show("sign", a);
        SignViewData.getInstance().loadSignViewSettingData(a);
        IputLineItem[] f = SignViewData.getInstance().getFormListData();
        System.out.println("FORM " + f.length + " " + f[0].getType() + " " + f[3].getType() + " up=" + SignViewData.getInstance().getUploadFieldItems().length + " biz=" + SignViewData.getInstance().businessId);
        try {
            ListView lv = new ListView(a);
            ((android.view.ViewGroup) a.findViewById(R.id.lv).getParent()).addView(lv);
            adapter.LineItemAdapter ad = new adapter.LineItemAdapter(a, lv, a);
            List<IputLineItem> l = new ArrayList<>(Arrays.asList(f));
            ad.setItems(l); ad.refreshValues();
            lv.setAdapter(ad); ad.refreshLayout(); settle(500);
            System.out.println("LINES " + texts(lv) + " holders=" + ad.holders);
        } catch (Throwable t) { t.printStackTrace(System.out); }
        try {
            org.json.JSONObject o1 = new org.json.JSONObject("{\"id\":\"a\",\"option_name\":\"选项甲\"}");
            org.json.JSONObject o2 = new org.json.JSONObject("{\"id\":\"b\",\"option_name\":\"选项乙\"}");
            List<OptionModel> opts = Arrays.asList(new OptionModel(o1), new OptionModel(o2));
            SelectActivity s = Robolectric.buildActivity(SelectActivity.class, SelectActivity.newIntent(a, "选择用途", 14, opts)).setup().get();
            settle(500); show("select14", s);
            com.soltedor.hmnew.agent.RxBusHelper.observeOnMain(com.soltedor.hmnew.agent.event.SelectActivityCalBackEvent.class).subscribe(e -> System.out.println("EVENT " + e.getActivities() + " sel0=" + ((OptionModel) e.getActivities().get(0)).isSelected()));
            androidx.recyclerview.widget.RecyclerView rv = ((com.soltedor.hmnew.ui.container.RecyclerLayersLayout) s.findViewById(R.id.rll)).recyclerView;
            rv.getChildAt(0).performClick(); settle(300);
            s.onBackPressed(); settle(300);
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
