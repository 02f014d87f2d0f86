/*
 * Supplies the home tabs to a pager. getItem builds a new fragment for positions 0 to 3, while the
 * page count and the titles both come from the tabTitles array passed to the constructor.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvelor.android.ui.fragment.HdFragment;
import com.velvelor.android.ui.fragment.HomeFragment;
import com.velvelor.android.ui.fragment.SeachFragment;
import com.velvelor.android.ui.fragment.ThemeFragment;

/**
 * 首页四个tab
 */

public class PagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private String[] tabTitles;


    public PagerAdapter(FragmentManager fm, Context context,String[] tabTitles) {
        super(fm);
        this.context = context;
        this.tabTitles=tabTitles;
    }

    /**
     * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
     * position yet, so each newInstance call here normally runs once per tab.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = HomeFragment.newInstance();//首页
                break;
            case 1:
                fragment = ThemeFragment.newInstance();//微主题
                break;
            case 2:
                fragment = HdFragment.newInstance();//二维码
                break;
            case 3:
                fragment = SeachFragment.newInstance();//搜索
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Every position below this count is also passed to getItem, which builds fragments only
        // for positions 0 to 3.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
