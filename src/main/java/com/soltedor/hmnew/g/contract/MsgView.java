/*
 * View contract for MsgPresenter that shows an empty state, a count value, and each Page2 of Msg
 * items with its page number.
 */
package com.soltedor.hmnew.g.contract;

import com.soltedor.hmnew.model.Msg;
import com.soltedor.hmnew.model.Page2;

import java.util.List;

public interface MsgView extends View2<MsgPresenter> {

    void showEmpty();

    void showCount(int textRes);

    void showMessages(Page2<List<Msg>> pResult, int pPage);
}
