/*
 * Runs StatusActivity through Robolectric for several result types, with a merchant signed in
 * before each test, and checks the text each page shows and where its buttons or its countdown
 * lead. Each page is built from the screen's own intent factory with a type number. A follow-up
 * screen is reached through the base class's next helper, which is passed the screen it leaves and
 * the class expected to open.
 */
package com.soltedor.hmnew.order;

import static com.soltedor.hmnew.order.Orders.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.ui.activity.DeductTaskActivity;
import com.soltedor.hmnew.ui.activity.LoginActivity;
import com.soltedor.hmnew.ui.activity.StatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StatusPageTest extends AppTestBase {

    @Before
    public void signIn() {
        Orders.signInMerchant();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and click
     * listeners exist before a test reads or taps them.
     */
    private static StatusActivity status(int type) {
        return Robolectric.buildActivity(StatusActivity.class, StatusActivity.createIntent(App.getInstance(), type)).setup().get();
    }

    @Test
    public void resultPageButtonsLeadOnOrBackHomeOrToLogin() {
        StatusActivity signed = status(226);
        assertTrue(texts(signed.getWindow().getDecorView()).contains("签约成功"));
        // Type 226's right button opens the deduction task list and finishes the status page; the
        // first page of that list must hold the seeded customer row.
        signed.findViewById(R.id.chinBtnsRight).performClick();
        DeductTaskActivity task = next(signed, DeductTaskActivity.class);
        assertTrue(signed.isFinishing());
        assertTrue(Orders.rows(list(task.findViewById(R.id.tabpager).findViewById(R.id.pager), 0)).contains("客户姓名：陈静"));

        StatusActivity deducted = status(233);
        deducted.findViewById(R.id.chinBtnsLeft).performClick();
        // getNextStartedActivity only returns the recorded intent, so its flags can be checked
        // without building MainActivity.
        Intent home = shadowOf(deducted).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Both flags together start home in a new task and clear the old one, so back from home
        // cannot return to this result page.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());

        // Type 17 has a single button, which leads to login and closes the page.
        StatusActivity waiting = status(17);
        assertTrue(texts(waiting.getWindow().getDecorView()).contains("等待管理员审核"));
        waiting.findViewById(R.id.chinBtn).performClick();
        next(waiting, LoginActivity.class);
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void resultPageCountsDownToHome() {
        // No button is tapped: the page opens home by itself, and the countdown text it shows last
        // is the one-second step.
        StatusActivity deducted = status(232);
        next(deducted, MainActivity.class);
        assertTrue(texts(deducted.getWindow().getDecorView()).contains("若无其他操作,1秒后返回首页"));
        assertTrue(deducted.isFinishing());
    }
}
