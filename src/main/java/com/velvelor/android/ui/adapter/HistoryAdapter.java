/*
 * Shows search history as a plain list, writing each stored string unchanged into the row's single
 * text view when the base adapter binds that row.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.base.BGAAdapterViewAdapter;
import com.velvelor.android.ui.adapter.base.BGAViewHolderHelper;

public class HistoryAdapter extends BGAAdapterViewAdapter<String> {

    public HistoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, String model) {
        viewHolderHelper.setText(R.id.tv_view,model);
    }
}
