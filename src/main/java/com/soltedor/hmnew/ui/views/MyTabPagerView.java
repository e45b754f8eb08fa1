/*
 * Hosts a ViewPager under a MagicIndicator tab strip on a screen with a back button. setAdapter is
 * the central call: it hands the adapter to the pager, builds a navigator whose title count and
 * text come from that same adapter, and binds the indicator to the pager so taps and swipes stay
 * in step. The title colors are resolved once in the constructor and captured by every title view
 * the navigator creates. setAdapter and the other members depend on the bound fields, which are
 * assigned and cleared by the matching view binding.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class MyTabPagerView extends BaseNaviBarView {

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.rl1)
    public RelativeLayout rl1;
    @BindView(R.id.rl2)
    public RelativeLayout rl2;

    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.btn_search)
    public Button btnSearch;

    @BindView(R.id.ll_amount)
    public LinearLayout llAmount;
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.iv_amount)
    public ImageView ivAmount;

    @BindView(R.id.ll_bank)
    public LinearLayout llBank;
    @BindView(R.id.tv_bank)
    public TextView tvBank;
    @BindView(R.id.iv_bank)
    public ImageView ivBank;
    @BindView(R.id.rl_deduct_tip)
    public RelativeLayout rlDeductTip;
    @BindView(R.id.tv_deduct_tip)
    public TextView tvDeductTip;

    /**
     * Resolved in the three-argument constructor and copied into each title view when getTitleView
     * builds it, so changing them later affects only titles built afterwards.
     */
    private int normalColor;
    private int selectedColor;


    public ViewPager getPager() {
        return pager;
    }

    /**
     * Has no null check, unlike setAdapter, so after the binding is unbound this throws
     * NullPointerException.
     */
    public void setPage(int position) {
        pager.setCurrentItem(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_my_tabpager;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        naviBar.showBack();
    }

    public void setAdapter(TitledFragmentPagerAdapter adapter) {
        // pager is null before binding and after unbind, and in that case neither the pager nor
        // the indicator is touched.
        if (pager == null) {
            return;
        }
        pager.setAdapter(adapter);
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the adapter on every call, so the navigator sees the adapter's count at
                // the moment it asks.
                return adapter.getCount();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title's content instead of the
                // whole tab cell.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ViewUtils.getColor2(R.color.main));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectedColor);
                colorTransitionPagerTitleView.setText(adapter.getPageTitle(index));
                // index is captured per title, so tapping the third title scrolls to page 2 with
                // animation; the resulting scroll reaches the indicator through the bind at the
                // end.
                colorTransitionPagerTitleView.setOnClickListener(v -> onTabSelected(index, v));
                return colorTransitionPagerTitleView;
            }

            private void onTabSelected(int index, View view) {
                pager.setCurrentItem(index, true);
            }

        });
        navigator.setAdjustMode(true);
        // a single page needs no indicator
        if (adapter.getCount() <= 1) {
            // Zero pages also hide the strip; the navigator is still set and bound below in both
            // branches.
            magicIndicator.setVisibility(View.GONE);
        } else {
            magicIndicator.setVisibility(View.VISIBLE);
        }
        // bind forwards the pager's scroll and selection callbacks to the indicator and on to this
        // navigator, which is what moves the line and blends title colors during a swipe.
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, pager);
    }

    public MyTabPagerView(Context context) {
        this(context, null);
    }

    public MyTabPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors end here with null attributes and style 0; colors are
     * read only after super returns.
     */
    public MyTabPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalColor = ContextCompat.getColor(context, R.color.text_light2);
        selectedColor = ContextCompat.getColor(context, R.color.text);
    }
}
