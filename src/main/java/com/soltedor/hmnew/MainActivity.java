/*
 * Main screen with three tabs (home, orders, mine) shown through a TabViewContainer that
 * ButterKnife binds. onCreate builds the pager adapter and opens at the tab given in the
 * PAGE_INDEX extra. It then hides tabs the user has no permission for and selects the first
 * visible one. After that it creates the presenter and subscribes to UnreadCount events that
 * switch tabs. createIntent is how callers start this screen, and onNewIntent switches tabs
 * through the presenter. Leaving the screen with back takes two presses within 1800 ms.
 */
package com.soltedor.hmnew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.event.UnreadCount;
import com.soltedor.hmnew.adapter.TitledFragmentAdapter;
import com.soltedor.hmnew.presenter.TabPresenter;
import com.soltedor.hmnew.g.contract.SelectPresenter;
import com.soltedor.hmnew.ui.activity.BaseMvpActivity;
import com.soltedor.hmnew.ui.activity.Guide2Activity;
import com.soltedor.hmnew.ui.fragment.HomeFragment;
import com.soltedor.hmnew.ui.fragment.MineFragment;
import com.soltedor.hmnew.ui.fragment.OrderFragment;
import com.soltedor.hmnew.ui.views.TabViewContainer;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.KeyboardResizeHelper;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 *
 */
public class MainActivity extends BaseMvpActivity<SelectPresenter> {
    /**
     * Set by the first back press and cleared 1800 ms later by resetBackPressed; a second press
     * while it is true finishes the activity.
     */
    private boolean backPressedOnce = false;

    private TitledFragmentAdapter pagerAdapter;

    /**
     * Filled in by MainActivity_ViewBinding when ButterKnife.bind runs in onCreate, and set back
     * to null by its unbind.
     */
    @BindView(R.id.tc_activity_main)
    public TabViewContainer tvc;

    /**
     * Created once in onCreate, so setLoadingVisible must not be called before that.
     */
    private Dialog loadingDialog;

    /**
     * 根据权限控制首页底部Tab按钮显示
     */
    private void updateTabVisibility() {

        // A permission level of 0 hides the tab; any other value leaves its visibility as it is.
        if (App.getPermissionLevel("首页-首页") == 0) {
            tvc.tcHome.setVisibility(View.GONE);
        }

        if (App.getPermissionLevel("订单-订单") == 0) {
            tvc.tcOrder.setVisibility(View.GONE);
        }

        if (App.getPermissionLevel("设置-设置") == 0) {
            tvc.tcMine.setVisibility(View.GONE);
        }

        // If all three tabs ended up hidden, the whole tab bar is hidden as well.
        if (!(CommonUtils.isVisible(tvc.tcHome) || CommonUtils.isVisible(tvc.tcOrder)
        || CommonUtils.isVisible(tvc.tcMine) )) {
            tvc.setVisibility(View.GONE);
        }
    }


    /**
     * Uses the event's count as a tab index: 0 home, 1 orders, 2 mine. A tab is selected only if
     * it is visible, and any other count does nothing. For example, a count of 1 selects the
     * orders tab only when tvc.tcOrder is VISIBLE.
     */
    private void onTabSelected(UnreadCount unreadCount) {
        if (unreadCount.getCount() == 0) {//首页
            if (tvc.tcHome.getVisibility() == View.VISIBLE) {
                tvc.showSelected(0);
            }
        }
        if (unreadCount.getCount() == 1) {//订单
            if (tvc.tcOrder.getVisibility() == View.VISIBLE) {
                tvc.showSelected(1);
            }
        } else if (unreadCount.getCount() == 2) {//我的
            if (tvc.tcMine.getVisibility() == View.VISIBLE) {
                tvc.showSelected(2);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place when the inherited onCreate
        // runs.
        useStatusBarLayout = false;
        StatusBarUtils.setupStatusBar(this);      //状态栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must happen before any use of tvc below; the unbinder is kept in the inherited
        // field.
        unbinder = ButterKnife.bind(this);

        loadingDialog = PromptHelper.createLoadingDialog(this);  //加载中

        KeyboardResizeHelper.attach(this);  //界面随键盘上移

        CommonUtils.reportLastLocation(this);  //上报位置

        // Defaults to 0, the home tab, when the extra is absent.
        int pageIndex = this.getIntent().getIntExtra("PAGE_INDEX", 0);

        // Titles and fragments follow the same order as the tab indexes 0, 1 and 2 used throughout
        // this class.
        pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(),
                new String[]{"首页", "订单", "我的"},
                HomeFragment.newInstance(),
                OrderFragment.newInstance(), MineFragment.newInstance()
        );
        tvc.setPagerAdapter(pagerAdapter, pageIndex);


        // These two calls run after the adapter's pageIndex selection. selectFirstVisibleTab then
        // selects the first visible tab, overriding pageIndex whenever any tab is visible.
        updateTabVisibility();
        selectFirstVisibleTab();

        // Created only after tvc is bound and set up, since it is given the container; until then
        // onNewIntent skips tab switching.
        presenter = new TabPresenter(tvc);

        // Events are observed on the main thread, so onTabSelected can touch views; addDisposable
        // keeps the subscription.
        addDisposable(RxBusHelper.observeOnMain(UnreadCount.class)
                .subscribe(tipUnreadMsg -> onTabSelected(tipUnreadMsg)));


    }

    private void resetBackPressed() {
        backPressedOnce = false;
    }



    /**
     * Returns the guide screen's intent instead when the showGuide2 flag is set and the user is
     * not a test user; requestTabIndex is then not used.
     */
    public static Intent createIntent(Context context, int requestTabIndex) {

        // 新手引导
        if (SPUtil.getBoolean2("showGuide2") && !CommonUtils.isTestUser()) {
            return Guide2Activity.getStartIntent(context);
        }

        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra("PAGE_INDEX", requestTabIndex);   //当前位置

        return intent;

    }

    /**
     * Checks tabs in index order and selects the first visible one; if none is visible, nothing is
     * selected.
     */
    private void selectFirstVisibleTab() {
        List<View> tabList = new ArrayList<>();
            tabList.add(tvc.tcHome);
            tabList.add(tvc.tcOrder);
            tabList.add(tvc.tcMine);


        for (int i = 0; i < tabList.size(); i++) {
            if (CommonUtils.isVisible(tabList.get(i))) {
                tvc.showSelected(i);
                return;
            }
        }
    }



    public void setLoadingVisible(boolean isVisible) {
        if (isVisible) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every back press. The first shows a prompt and sets backPressedOnce, and a
        // second press within 1800 ms finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressedOnce) {
                finish();
            } else {
                backPressedOnce = true;
                PromptHelper.showProgressToast("再次点击退出应用");

                // Posted through the tab container, so the flag is reset on the main thread after
                // 1800 ms.
                tvc.postDelayed(this::resetBackPressed, 1800);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the next line reads its PAGE_INDEX,
        // or 0 if it is missing.
        setIntent(intent);

        int requestTabIndex = getIntent().getIntExtra("PAGE_INDEX", 0);

        if (presenter != null) {
            presenter.selectItem(requestTabIndex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}
