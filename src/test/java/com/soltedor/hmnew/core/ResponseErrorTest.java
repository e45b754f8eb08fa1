/*
 * Seeds a stored user whose token the server treats as expired, asks BankAgreementPresenter for
 * page 1, and records every view call in order. The expected record is the session-expired message
 * followed by showTotal(4). So a Res2 answer with code 4000 reaches the view as a message, and the
 * total still arrives after it.
 */
package com.soltedor.hmnew.core;

import static org.junit.Assert.assertEquals;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.g.contract.BankAgreementPresenter;
import com.soltedor.hmnew.g.contract.BankAgreementView;
import com.soltedor.hmnew.model.BankAgreement;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.tools.SPUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A Res2 answer with code_no "4000" (ResCodeConsumer) reaches the view as an error. */
public class ResponseErrorTest extends AppTestBase {

    @Test
    public void aRes2Code4000ReachesTheViewAsTheServersError() {
        User user = new User();
        user.setId("10001");
        user.setType(3);
        user.setToken("seed-token-expired");
        SPUtil.putObject("user", user);
        List<String> shown = new ArrayList<>();
        BankAgreementView view = new BankAgreementView() {
            @Override public void showTotal(int totalPages) { shown.add("layer " + totalPages); }
            @Override public void showAgreements(Page2<List<BankAgreement>> result, int page) { shown.add("page " + page); }
            @Override public void setPresenter(BankAgreementPresenter p) { }
            @Override public void setLoading(boolean l) { }
            @Override public void showToast(String m) { shown.add(m); }
            @Override public void showError(String m) { shown.add(m); }
        };
        new com.soltedor.hmnew.presenter.BankAgreementPresenter(view).loadPage(1);
        // Waiting for two entries covers both calls, and comparing the list's toString also checks
        // their order.
        waitUntil("the error", () -> shown.size() == 2);
        assertEquals("[登录已失效，请重新登录, layer 4]", shown.toString());
    }
}
