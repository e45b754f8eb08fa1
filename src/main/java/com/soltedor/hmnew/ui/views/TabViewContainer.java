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
import com.soltedor.hmnew.util.PrefsCache;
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

    @BindView
    public TabViewPager pager;
    @BindView
    public Tabbar tabbar;

    @BindView
    public TabCell tcHome;
    @BindView
    public TabCell tcOrder;
    @BindView
    public TabCell tcMine;

    @BindView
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
     * Swipes arrive here. With a null view, onTabClick updates selection and icons but posts no
     * bus event.
     */
    @Override
    public void onPageSelected(int p) {
        if (pagerAdapter == null) {
            return;
        }
        onTabClick(p, null);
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
     * Setting the pager's current item can call onPageSelected, which comes back here with a null
     * view. That nested call sets the same item again, which ViewPager does not report, so the
     * loop ends after one round.
     */
    @Override
    public void onTabClick(int index, View v) {
        TabCell tab = (TabCell) v;
        pager.setCurrentItem(index, false);
        tabbar.selectTabbarCell(index);
        currentTab = index;
        updateTabIcons();
        // Only a passed cell posts an event. Swipes and showSelected post none.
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
        ResInfo info = PrefsCache.getLaunch().getRes_info();
        // Skipped without res info or for only-POS users, so the tabs keep the icons from the
        // layout.
        if (info == null || PrefsCache.getUser().isOnlyPos()) {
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
            ImageLoader.getInstance().loadImageWithCookie(context, titleImgUrl, tab.ivIcon2);
        }
    }


    @Override
    public void setPresenter(SelectPresenter presenter) {
        this.presenter = presenter;
    }

    public TabViewContainer(Context context) {
        super(context, null);
    }

    public TabViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Passes a null view, so the tab changes without posting any bus event.
     */
    @Override
    public void showSelected(int position) {
        onTabClick(position, null);
    }
}
