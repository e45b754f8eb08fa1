/*
 * Base view contract extended by the view interfaces here: it takes its presenter, toggles
 * loading, and shows toasts and errors.
 */
package com.soltedor.hmnew.g.contract;

public interface View2<P> {

    void setPresenter(P pPresenter);

    void setLoading(boolean pLoading);

    void showToast(String pMessage);

    void showError(String pError);
}
