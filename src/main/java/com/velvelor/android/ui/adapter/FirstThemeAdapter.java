/*
 * Adds nothing to ThemeAdapter, so its rows show the topic name just as ThemeAdapter's do.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;

/**
 * 首页主题,同ThemeAdapter
 */
public class FirstThemeAdapter extends ThemeAdapter {

    public FirstThemeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
