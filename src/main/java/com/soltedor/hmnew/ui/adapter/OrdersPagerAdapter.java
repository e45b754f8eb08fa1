/*
 * Fragment pager adapter over a fixed array of fragments, with titles held in a public array. The
 * constructor checks its arguments inline: null titles become a same-length array of nulls, a
 * length mismatch throws InvalidParameterException, and a null or empty fragment array returns
 * early, leaving titles null and the count at zero.
 */
package com.soltedor.hmnew.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.security.InvalidParameterException;

public class OrdersPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    /**
     * Public, and getCount follows its length rather than the fragment array's.
     */
    public String[] titles = null;

    public OrdersPagerAdapter(FragmentManager fm, String[] titles, Fragment... fragments) {
        super(fm);
        if (fragments == null || fragments.length == 0) return;
        if (titles == null) {
            this.titles = new String[fragments.length];
        } else this.titles = titles;
        if (fragments.length != this.titles.length) throw new InvalidParameterException();
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (this.fragments == null || this.fragments.length == 0) return null;
        return this.fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and re-create every page on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
