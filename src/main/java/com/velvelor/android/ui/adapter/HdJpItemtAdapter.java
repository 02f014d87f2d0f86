/*
 * Fills each cell of the nested prize grid with a prize image that Glide loads from the entry's
 * URL, the number of people and the prize name.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.base.BGAAdapterViewAdapter;
import com.velvelor.android.ui.adapter.base.BGAViewHolderHelper;
import com.velvelor.android.ui.model.HdJpModle;
import com.bumptech.glide.Glide;

public class HdJpItemtAdapter extends BGAAdapterViewAdapter<HdJpModle.ListEntity.PrizeListEntity> {

    public HdJpItemtAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, HdJpModle.ListEntity.PrizeListEntity model) {
        // centerCrop scales the image to fill the view and trims the overflow, so cells keep one
        // size whatever the source shape.
        Glide.with(mContext).load(model.getImageUrl()).centerCrop().into((ImageView) viewHolderHelper.getView(R.id.hd_jp_img));
        viewHolderHelper.setText(R.id.hd_jp_num,model.getPeopleNum()).setText(R.id.hd_jp_descrp,model.getPrizeName());
    }
}
