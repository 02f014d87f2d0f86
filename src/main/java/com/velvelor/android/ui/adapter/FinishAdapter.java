/*
 * Lists finished downloads by label and shows or hides each row's delete button from one shared
 * edit flag. setIsEdit changes the flag and calls notifyDataSetChanged so visible rows are
 * rebound, and taps on delete go to the item-child click listener.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;
import android.view.View;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.base.BGAAdapterViewAdapter;
import com.velvelor.android.ui.adapter.base.BGAViewHolderHelper;
import com.velvelor.android.ui.down.DownloadInfo;

/**
 * 已缓存
 */

public class FinishAdapter extends BGAAdapterViewAdapter<DownloadInfo> {
    private Boolean isEdit=false;

    public FinishAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.file_delete);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, DownloadInfo model) {
        viewHolderHelper.setText(R.id.tv_name,model.getLabel());
        // Both branches set visibility because a recycled row keeps whatever state it was last
        // given.
        if(isEdit){
            viewHolderHelper.getView(R.id.file_delete).setVisibility(View.VISIBLE);
        }else {
            viewHolderHelper.getView(R.id.file_delete).setVisibility(View.GONE);
        }
    }

    public void setIsEdit(Boolean isEdit){
        this.isEdit=isEdit;
        notifyDataSetChanged();
    }
}
