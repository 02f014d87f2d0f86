/*
 * Shows search keyword suggestions, writing each keyword entry's title into the row's text view,
 * the same view id the history list binds.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.base.BGAAdapterViewAdapter;
import com.velvelor.android.ui.adapter.base.BGAViewHolderHelper;
import com.velvelor.android.ui.model.Search;

public class SearchAdapter extends BGAAdapterViewAdapter<Search.KeywordsEntity> {

    public SearchAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, Search.KeywordsEntity model) {
        viewHolderHelper.setText(R.id.tv_view,model.getTitle());
    }
}
