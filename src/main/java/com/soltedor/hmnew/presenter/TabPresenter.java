/*
 * Keeps the tab badges in step with unread-order and unread-message events from the Rx bus, and
 * forwards tab selection to the view. The constructor subscribes to both event types on the main
 * thread and then posts two request events. The unread-order count also sets the badge on the
 * launcher icon through ShortcutBadger.
 */
package com.soltedor.hmnew.presenter;

import me.leolin.shortcutbadger.ShortcutBadger;

import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.event.UnreadMsgEvent;
import com.soltedor.hmnew.agent.event.UnreadOrderEvent;
import com.soltedor.hmnew.g.contract.SelectPresenter;
import com.soltedor.hmnew.g.contract.SelectView;
import com.soltedor.hmnew.model.UnreadMsg;
import com.soltedor.hmnew.model.UnreadOrder;
import com.soltedor.hmnew.ui.views.TabViewContainer;

public class TabPresenter extends BasePresenter<SelectView> implements SelectPresenter {

    public TabPresenter(SelectView view) {
        attachView(view);

        // 未读取订单
        RxBusHelper.observeOnMain(UnreadOrder.class)
                .subscribe(unreadOrder -> {
                    // Skips the update once the view field has become null.
                    if (this.view == null) return;
                    ((TabViewContainer) view).tcOrder.setBadge(unreadOrder.getAllCount());
                    // The icon badge uses the same total as the order tab badge.
                    ShortcutBadger.applyCount(App.getAppContext(), unreadOrder.getAllCount());
                });

        // 未读消息
        RxBusHelper.observeOnMain(UnreadMsg.class)
                .subscribe(unreadMsg -> {
                    if (this.view == null) return;
                    ((TabViewContainer) view).tcMine.setBadge(unreadMsg.getCount());
                });

        // Posted only after both subscriptions exist, so any UnreadOrder or UnreadMsg sent in
        // reply is received.
        RxBusHelper.post(new UnreadOrderEvent());
        RxBusHelper.post(new UnreadMsgEvent());
    }

    @Override
    public void selectItem(int position) {
        // Selection just passes the position straight to the view, and the presenter keeps no
        // state for it.
        view.showSelected(position);
    }
}
