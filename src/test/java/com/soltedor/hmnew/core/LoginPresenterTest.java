/*
 * Checks LoginPresenter.bindAccount through a recording BindView2. An empty password is refused
 * before any request; a wrong one shows the server's remaining-tries message and stores no token;
 * the right one finishes the bind, stores the user and loads the merchant permissions. Recorder
 * keeps every toast and error in one list, so the list's size tells how many messages have
 * arrived.
 */
package com.soltedor.hmnew.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.g.contract.BindPresenter;
import com.soltedor.hmnew.g.contract.BindView2;
import com.soltedor.hmnew.presenter.LoginPresenter;
import com.soltedor.hmnew.tools.SPUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** LoginPresenter against the stand-in's accounts, through the view interface LoginView implements. */
public class LoginPresenterTest extends AppTestBase {

    /**
     * Toasts and errors go into one list. loading keeps only its last value, so false after an
     * answer means loading was switched off.
     */
    static class Recorder implements BindView2 {
        final List<String> errors = new ArrayList<>();
        boolean loading;
        boolean done;

        @Override public void onBindDone() { done = true; }
        @Override public void setPresenter(BindPresenter p) { }
        @Override public void setLoading(boolean l) { loading = l; }
        @Override public void showToast(String m) { errors.add(m); }
        @Override public void showError(String m) { errors.add(m); }
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndTheRightOneStoresTheSession() {
        // Removing the stored user and permissions first makes the token and permission checks
        // depend only on this test's logins.
        SPUtil.remove2("user");
        SPUtil.remove2("perm");
        Recorder view = new Recorder();
        LoginPresenter presenter = new LoginPresenter(view);

        presenter.bindAccount("13800138000", "");
        // The empty-password refusal is reported synchronously, so no wait is needed.
        assertEquals("请输入密码", view.errors.get(0));

        presenter.bindAccount("13800138000", "hm12345");
        waitUntil("the error", () -> view.errors.size() == 2);
        assertEquals("账号或密码错误，还可尝试4次", view.errors.get(1));
        assertFalse(view.loading);
        assertFalse(view.done);
        assertTrue(TextUtils.isEmpty(App.getInstance().getToken()));

        presenter.bindAccount("13800138000", "hm123456");
        waitUntil("the login", () -> view.done);
        assertFalse(view.loading);
        // The count is still two: the successful login added no message.
        assertEquals(2, view.errors.size());
        String token = App.getInstance().getToken();
        assertEquals("张明", SPUtil.getUser().getRealName());
        // the stored token is the server's session and the permissions are the merchant role's
        assertEquals("10001", ServiceLocator.getUserApi().loginByToken(1, 3, token, "").blockingFirst().getResult().getId());
        // The merchant role grants level 2 on the order page and level 0 on the credit-card VIP
        // signing entry.
        assertEquals(2, App.getPermissionLevel("订单-订单"));
        assertEquals(0, App.getPermissionLevel("首页-协议支付-VIP签约_信用卡"));
    }
}
