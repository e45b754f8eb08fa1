/*
 * Checks SplashPresenter.startCountdown, which signs in with the stored user's token; Recorder
 * maps onCountdownEnd to a sign-in and onCountdownTick to the login screen. startWith stores a
 * user with the given token, clears the saved permissions and waits for the first outcome. Each
 * call therefore starts from the same state, except for the accepted agreement version kept in
 * SPUtil across calls.
 */
package com.soltedor.hmnew.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.g.contract.ProgressPresenter;
import com.soltedor.hmnew.g.contract.ProgressView;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.presenter.SplashPresenter;
import com.soltedor.hmnew.tools.SPUtil;

import org.junit.Test;

/** SplashPresenter's login by the stored token, through the view interface SplashActivity implements. */
public class SplashPresenterTest extends AppTestBase {

    static class Recorder implements ProgressView {
        String outcome;

        /**
         * Each callback overwrites outcome, and startWith returns as soon as either one has set
         * it.
         */
        @Override public void onCountdownTick() { outcome = "login screen"; }
        @Override public void onCountdownEnd() { outcome = "signed in"; }
        @Override public void setPresenter(ProgressPresenter p) { }
        @Override public void setLoading(boolean l) { }
        @Override public void showToast(String m) { }
        @Override public void showError(String m) { }
    }

    private static String startWith(String token) {
        User user = new User();
        user.setId("10001");
        user.setType(3);
        user.setToken(token);
        SPUtil.putObject("user", user);
        // Clearing the saved permissions means any level read afterwards comes from this start
        // alone.
        SPUtil.remove2("perm");
        Recorder view = new Recorder();
        new SplashPresenter(view).startCountdown();
        waitUntil("the outcome", () -> view.outcome != null);
        return view.outcome;
    }

    @Test
    public void logsInByTheStoredTokenOnlyWhenItIsValidAndTheAgreementAccepted() {
        // With agreement version 1015 stored and a valid token, the presenter signs in and the
        // merchant gets level 2 on the home page.
        SPUtil.putInt2("UserAgreementVersion", 1015);
        assertEquals("signed in", startWith("seed-token-merchant"));
        assertEquals("张明", SPUtil.getUser().getRealName());
        assertEquals(2, App.getPermissionLevel("首页-首页"));

        assertEquals("login screen", startWith("seed-token-expired"));
        // An expired token leads to the login screen and leaves level 0; an empty token does the
        // same.
        assertEquals(0, App.getPermissionLevel("首页-首页"));
        assertEquals("login screen", startWith(""));

        // With version 0 stored, even a valid token leads to the login screen, and the stored user
        // is not refreshed from the server.
        SPUtil.putInt2("UserAgreementVersion", 0);
        assertEquals("login screen", startWith("seed-token-merchant"));
        assertFalse("张明".equals(SPUtil.getUser().getRealName()));
    }
}
