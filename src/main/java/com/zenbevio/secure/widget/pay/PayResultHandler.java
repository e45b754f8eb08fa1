/*
 * Passes a result to the current session's order; when the session manager returns no session, the
 * result is dropped.
 */
package com.zenbevio.secure.widget.pay;

import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.SessionManager;

/**
 * Ends the current payment session with a result.
 */
public final class PayResultHandler {
    private PayResultHandler() {
    }

    public static void handleResult(PayResult result) {
        PayOrder session = SessionManager.getSession((String) null);
        if (session != null) {
            session.deliverResult(result);
        }
    }
}
