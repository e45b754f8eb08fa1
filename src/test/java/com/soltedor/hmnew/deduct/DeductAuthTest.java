/*
 * Walks the authentication path of the deduction menu. DeductActivity's auth entry opens a
 * customer list, a name search picks one customer, the next list picks a sign order, and
 * DeductAuthActivity shows the required payment channel. The channel row is opened and an SMS code
 * is requested for the customer's phone, which the test reads from the server. A code chosen to
 * differ is refused and leaves the sign order unauthenticated; the real code marks the channel and
 * records it under "_authed".
 */
package com.soltedor.hmnew.deduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.activity.DeductActivity;
import com.soltedor.hmnew.ui.activity.DeductAuthActivity;
import com.soltedor.hmnew.ui.activity.OrderActivity;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 鉴权: a signed customer's payment channels, each authenticated with the SMS code sent to the customer. */
public class DeductAuthTest extends DeductTestBase {

    /** The first row of a pager tab's list once it has loaded. */
    static RecyclerView firstList(OrderActivity a) {
        // A one-element array lets the polling lambda hand the found list out, since a lambda can
        // capture only effectively final locals.
        RecyclerView[] rv = new RecyclerView[1];
        waitUntil("the list", () -> {
            for (View v : find(a.getWindow().getDecorView(), "RecyclerView")) {
                RecyclerView r = (RecyclerView) v;
                // Only a shown list with items and laid-out children counts, which skips hidden
                // pager tabs and lists still loading; the first such list found wins.
                if (r.isShown() && r.getAdapter() != null && r.getAdapter().getItemCount() > 0 && r.getChildCount() > 0) {
                    rv[0] = r;
                    return true;
                }
            }
            return false;
        });
        return rv[0];
    }

    @Test
    public void channelAuthenticatedOnlyWithTheRightSmsCode() {
        loginMerchant();
        DeductActivity menu = Robolectric.buildActivity(DeductActivity.class).setup().get();
        menu.findViewById(R.id.rl_auth).performClick();
        OrderActivity customers = next(menu, OrderActivity.class);
        customers.pagerView.etName.setText("郑磊");
        customers.pagerView.btnSearch.performClick();
        firstList(customers).getChildAt(0).performClick();
        OrderActivity signs = next(customers, OrderActivity.class);
        firstList(signs).getChildAt(0).performClick();
        DeductAuthActivity auth = next(signs, DeductAuthActivity.class);

        RecyclerView required = ((RecyclerLayersLayout) auth.findViewById(R.id.rll1)).recyclerView;
        // The required-channel list must hold exactly one row before it is used.
        waitUntil("the required channel", () -> required.getChildCount() == 1);
        View row = required.getChildAt(0);
        // Opening the row reveals the part that holds the SMS button and the code input.
        row.findViewById(R.id.btn_open).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl2).getVisibility());
        row.findViewById(R.id.btn_send_sms).performClick();
        waitUntil("the SMS to the customer", () -> server.smsCode("13912345672") != null);
        String code = server.smsCode("13912345672");

        ((EditText) row.findViewById(R.id.et)).setText(code.equals("000000") ? "111111" : "000000");
        row.findViewById(R.id.btn_auth).performClick();
        waitForMessage(auth, "短信验证码错误");
        assertEquals(View.GONE, row.findViewById(R.id.iv_ok).getVisibility());
        // No sign order mentions the channel yet, so the refusal changed nothing on the server.
        assertFalse(server.records("signOrders").contains("CMB-UP"));

        ((EditText) row.findViewById(R.id.et)).setText(code);
        clickThrottled(row.findViewById(R.id.btn_auth));
        dialog(auth, "鉴权成功");
        // After success the row's OK mark shows, and the stored sign order lists exactly this one
        // channel as authenticated.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_ok).getVisibility());
        assertTrue(server.records("signOrders").contains("\"_authed\":[\"CMB-UP\"]"));
    }
}
