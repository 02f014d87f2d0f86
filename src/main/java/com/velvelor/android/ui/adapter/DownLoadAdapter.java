/*
 * Supplies the pages of a download-management ViewPager: getItem builds the finished-downloads
 * fragment for page 0 and the all-cache fragment for page 1. The page count and the tab titles
 * both come from the titles array passed to the constructor.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvelor.android.ui.fragment.DownLoadFragment;
import com.velvelor.android.ui.fragment.FinishDownLoadFragment;

/**
 * 下载管理中专用
 */

public class DownLoadAdapter extends FragmentPagerAdapter {

    private Context context;
    private String[] tabTitles;


    public DownLoadAdapter(FragmentManager fm, Context context,String[] tabTitles) {
        super(fm);
        this.context = context;
        this.tabTitles=tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions other than 0 and 1 leave fragment null, and getCount follows the titles array
        // length, so a titles array of more than two entries would request such a position.
        switch (position) {
            case 0:
                fragment = FinishDownLoadFragment.newInstance();//已下载
                break;
            case 1:
                fragment = DownLoadFragment.newInstance();//所有的缓存
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
