/*
 * Home-page banner row. The constructor inflates item_home_banner and gives its ViewPager a
 * BannerPagerAdapter over three fixed image addresses. No bind method is overridden, so the bound
 * item never changes the banners.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.adapter.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerHolder extends BaseRecyclerViewHolder<String> {

    private ViewPager bannerPager;
    List<String> banners = new ArrayList<>();

    public HomeBannerHolder(ViewGroup parent) {
        super(parent, R.layout.item_home_banner);
        bannerPager = (ViewPager) findView(R.id.bannerPager);

        banners.add("http://img.example/store/img/201804/19338799344187463.jpg");
        banners.add("http://img.example/store/img/201804/19338803139216850.jpg");
        banners.add("http://img.example/store/img/201804/19338809177486271.jpg");
        // Set once in the constructor, so rebinding a recycled row leaves the pager and its pages
        // as they are.
        bannerPager.setAdapter(new BannerPagerAdapter<String>(getContext(),
                banners, -1));

    }


}
