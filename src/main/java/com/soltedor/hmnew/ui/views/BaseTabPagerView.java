/*
 * Navigation-bar view that holds a ViewPager with a MagicIndicator tab strip above it. The
 * constructors resolve the normal and selected title colours, and initViews shows the bar's back
 * button. setAdapter gives the pager its adapter and builds one colour-changing title per page
 * plus a line indicator. It hides the strip when there are fewer than two pages and binds the
 * strip to the pager, so swipes and taps stay in step. setPage then moves the pager directly.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.adapter.TitledFragmentPagerAdapter;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;
import com.soltedor.hmnew.util.ViewUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BaseTabPagerView extends BaseNaviBarView {

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    public ViewPager getPager() {
        return pager;
    }

    /**
     * The shorter constructors delegate down to the three-argument one, passing null attributes
     * and then a style of 0.
     */
    public BaseTabPagerView(Context context) {
        this(context, null);
    }

    public BaseTabPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTabPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both colours are read once here, and every title view that setAdapter creates reuses
        // them.
        normalColor = ContextCompat.getColor(context, R.color.text_light2);
        selectedColor = ContextCompat.getColor(context, R.color.text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tabpager;
    }

    @Override
    protected void initViews() {
        naviBar.showBack();
    }

    @Override
    protected void initData() {

    }

    /**
     * These fields have no initializer, so the values the constructor assigns after super() are
     * kept.
     */
    private int normalColor, selectedColor;

    public void setAdapter(TitledFragmentPagerAdapter adapter) {
        // Returns without building the strip when the pager field is null.
        if (pager == null)
            return;

        pager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The count is read from the adapter on each call, so the number of tabs matches
                // the pager's pages.
                return adapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectedColor);
                colorTransitionPagerTitleView.setText(adapter.getPageTitle(index));
                // A tap smooth-scrolls the pager to the tapped title's index; the clicked view
                // argument is not used.
                colorTransitionPagerTitleView.setOnClickListener(v -> selectTab(index, v));
                return colorTransitionPagerTitleView;
            }

            private void selectTab(int index, View v) {
                pager.setCurrentItem(index,true);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is as wide as the title text and drawn in R.color.main.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ViewUtils.getColor2(R.color.main));
                return indicator;
            }
        });
        // In adjust mode the titles share the navigator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        // Example: 0 or 1 page gives GONE and 3 pages give VISIBLE. The navigator is set and bound
        // in either case.
        if(adapter.getCount()<=1){
            magicIndicator.setVisibility(View.GONE);
        }else {
            magicIndicator.setVisibility(View.VISIBLE);
        }
        magicIndicator.setNavigator(commonNavigator);
        // Feeds the pager's scroll events to the strip, so the underline and title colours follow
        // swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, pager);

    }

    public void setPage(int page) {
        // Switches the page without the smooth flag. After setAdapter has bound the strip, the
        // strip follows this change too.
        pager.setCurrentItem(page);
    }


}
