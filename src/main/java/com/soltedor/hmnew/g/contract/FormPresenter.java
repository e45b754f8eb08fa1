/*
 * Presenter contract for FormView that submits a form as a string-to-string map.
 */
package com.soltedor.hmnew.g.contract;

import java.util.HashMap;

public interface FormPresenter extends Presenter<FormView> {

    void submitForm(HashMap<String, String> params);
}
