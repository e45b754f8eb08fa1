/*
 * View contract that shows a list of JJData items and a JujianSignResult from its presenter.
 */
package com.soltedor.hmnew.g.contract;

import com.soltedor.hmnew.model.JJData;
import com.soltedor.hmnew.model.JujianSignResult;

import java.util.List;

public interface JujianSignView extends View2<JujianSignPresenter> {

    void showJJList(List<JJData> pItems);

    void showSignResult(JujianSignResult pSignResult);
}
