/*
 * Serves an array of fragments to a ViewPager by index through FragmentPagerAdapter and gives each
 * page a title. The page count is the length of the titles array, which stays null, giving zero
 * pages, when no fragments are passed.
 */
package com.soltedor.hmnew.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.security.InvalidParameterException;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    /**
     * Public, so callers can read or replace it after construction; replacing it changes getCount
     * and getPageTitle but not the fragments.
     */
    public String[] titles = null;

    public TitledFragmentPagerAdapter(FragmentManager manager, String[] titles, Fragment... fragments) {
        super(manager);
        initPages(titles, fragments);
    }

    /**
     * Null titles become an array of nulls as long as the fragments, and unequal lengths throw
     * InvalidParameterException; for example, 2 fragments with 3 titles fail in the constructor.
     */
    private void initPages(String[] titles, Fragment[] fragments) {
        if (fragments == null || fragments.length == 0) {
            return;
        }
        if (titles == null) {
            this.titles = new String[fragments.length];
        } else {
            this.titles = titles;
        }
        if (fragments.length != this.titles.length) {
            throw new InvalidParameterException();
        }
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null || fragments.length == 0) {
            return null;
        }
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat each item as removed on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
