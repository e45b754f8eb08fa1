/*
 * View contract for FormPresenter, called when the form is done or when a field, given as an int,
 * has an error.
 */
package com.soltedor.hmnew.g.contract;

public interface FormView extends View2<FormPresenter> {

    void onFormDone();

    void showFieldError(int pField);
}
