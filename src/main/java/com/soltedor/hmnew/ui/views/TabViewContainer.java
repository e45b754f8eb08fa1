package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.event.PlaceholderEvent;
import com.soltedor.hmnew.agent.event.UnreadMsgEvent;
import com.soltedor.hmnew.agent.event.UnreadOrderEvent;
import com.soltedor.hmnew.g.contract.SelectPresenter;
import com.soltedor.hmnew.g.contract.SelectView;
import com.soltedor.hmnew.model.HomeGrid;
import com.soltedor.hmnew.model.Part;
import com.soltedor.hmnew.model.ResInfo;
import com.soltedor.hmnew.ui.base.BaseLayout;
import com.soltedor.hmnew.util.ImageLoader;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.tools.SPUtil;
import com.alronia.androidkit.widget.container.TabViewPager;
import com.alronia.androidkit.widget.tab.TabCell;
import com.alronia.androidkit.widget.tab.Tabbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab container. It keeps the pager page, the selected tab cell and the tab icons in step,
 * and posts a bus event when a tab cell is tapped.
 */
public class TabViewContainer extends BaseLayout<SelectPresenter>
        implements SelectView, Tabbar.OnTabCellClickEvent,
        ViewPager.OnPageChangeListener {

    @BindView(R.id.pager)
    public TabViewPager pager;
    @BindView(R.id.tabbar)
    public Tabbar tabbar;

    @BindView(R.id.tc_home)
    public TabCell tcHome;
    @BindView(R.id.tc_order)
    public TabCell tcOrder;
    @BindView(R.id.tc_mine)
    public TabCell tcMine;

    @BindView(R.id.iv_bg)
    public ImageView ivBG;

    /**
     * Index of the selected tab. updateTabIcons uses it to pick the "on" images.
     */
    private int currentTab = 0;
    private PagerAdapter pagerAdapter;

    public PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * A null adapter is stored but nothing else changes. position must be below the adapter's page
     * count, since it selects both a page and a tab cell.
     */
    public void setPagerAdapter(PagerAdapter adapter, int position) {
        pagerAdapter = adapter;
        if (pagerAdapter == null) {
            return;
        }
        // The offscreen limit equals the page count, so every page stays alive once created.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        pager.setAdapter(pagerAdapter);

        // hide the tabs that have no page
        for (int i = adapter.getCount(); i < tabbar.getChildCount(); i++) {
            tabbar.getChildAt(i).setVisibility(View.GONE);
        }
        // Passes the real cell, so the matching bus event is posted for the initial tab too.
        onTabClick(position, tabbar.getChildAt(position));
    }

    @Override
    protected void getLayout() {
        inflate(context, R.layout.view_tvc, this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    /**
     * Swipes arrive here and go through onTabClick with the page's cell, so a swipe posts the same
     * bus event as a tap. A page set by onTabClick itself is already the current tab and is skipped.
     */
    @Override
    public void onPageSelected(int p) {
        if (pagerAdapter == null || p == currentTab) {
            return;
        }
        onTabClick(p, tabbar.getChildAt(p));
    }

    @Override
    protected void initViews() {
    }


    @Override
    protected void initData() {
        pager.addOnPageChangeListener(this);
        tabbar.setOnTabbarClickEvent(this);
        updateTabIcons();
    }

    /**
     * currentTab is set before the pager moves, so the onPageSelected that setCurrentItem calls
     * sees the tab as current and does not come back here.
     */
    @Override
    public void onTabClick(int index, View v) {
        TabCell tab = (TabCell) v;
        currentTab = index;
        pager.setCurrentItem(index, false);
        tabbar.selectTabbarCell(index);
        updateTabIcons();
        // The cell tells which refresh event to post, for taps, swipes and showSelected alike.
        if (tab == tcHome) {
            RxBusHelper.post(new PlaceholderEvent());
        } else if (tab == tcOrder) {
            RxBusHelper.post(new UnreadOrderEvent());
        } else if (tab == tcMine) {
            RxBusHelper.post(new UnreadMsgEvent());
        }
    }

    // loads the bottom menu icons from the launch config, the selected tab gets its "on" images
    private void updateTabIcons() {
        ResInfo info = SPUtil.getLaunch().getRes_info();
        // Skipped without res info or for only-POS users, so the tabs keep the icons from the
        // layout.
        if (info == null || SPUtil.getUser().isOnlyPos()) {
            return;
        }
        Part p = info.getBottomMenu();
        List<HomeGrid> l = p.getContent();
        String host = p.getIcon_img_host();
        p.setIV(context, ivBG);
        List<TabCell> tabs = new ArrayList<>();
        tabs.add(tcHome);
        tabs.add(tcOrder);
        tabs.add(tcMine);
        TabCell tab;
        HomeGrid hg;
        for (int i = 0; i < tabs.size(); i++) {
            tab = tabs.get(i);
            // The content list must hold at least three entries, in the order home, order, mine.
            hg = l.get(i);
            // Example: with currentTab 1, the order tab gets host plus its "on" images, and home
            // and mine get their normal ones.
            String iconImgUrl = host + ((currentTab == i) ? hg.getIcon_img_on() : hg.getIcon_img());
            String titleImgUrl = host + ((currentTab == i) ? hg.getL1_img_on() : hg.getL1_img());
            ImageLoader.getInstance().loadImageWithCookie(context, iconImgUrl, tab.ivIcon);
            ImageLoader.getInstance().loadImageWithCookie(context, titleImgUrl, tab.ivTitle);
        }
    }


    @Override
    public void setPresenter(SelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean loading) {
        if (loadingDialog == null) return;
        if (loading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        PromptHelper.showErrorDialog(context, msg);
    }

    @Override
    public void showError(String msg) {
        PromptHelper.showProgressToast(msg);
    }

    public TabViewContainer(Context context) {
        super(context, null);
    }

    public TabViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Passes the tab's cell, so the tab's bus event is posted as for a tap.
     */
    @Override
    public void showSelected(int position) {
        onTabClick(position, tabbar.getChildAt(position));
    }
}
