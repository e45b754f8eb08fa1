/*
 * Presenter contract for JujianSignView that submits a sign as a string map.
 */
package com.soltedor.hmnew.g.contract;

import java.util.HashMap;

public interface JujianSignPresenter extends Presenter<JujianSignView> {

    void submitSign(HashMap<String, String> p);
}
