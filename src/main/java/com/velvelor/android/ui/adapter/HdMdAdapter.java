/*
 * Binds the winners list, writing each entry's real name, library name and prize name into three
 * text views. The row at position 0 is styled as a header with white text on a colored background;
 * every other row gets the regular text color and no background.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.base.BGAAdapterViewAdapter;
import com.velvelor.android.ui.adapter.base.BGAViewHolderHelper;
import com.velvelor.android.ui.model.HdMdModle;

public class HdMdAdapter extends BGAAdapterViewAdapter<HdMdModle.ListEntity> {

    public HdMdAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, HdMdModle.ListEntity model) {
        if (position == 0) {
            viewHolderHelper.setText(R.id.hd_md_name, model.getRealName()).setTextColor(R.id.hd_md_name, R.color.white)
                    .setText(R.id.hd_md_lib, model.getLibraryName()).setTextColor(R.id.hd_md_lib, R.color.white)
                    .setText(R.id.hd_md_phone, model.getPrizeName()).setTextColor(R.id.hd_md_phone, R.color.white);
            viewHolderHelper.getView(R.id.hd_mp_lin).setBackgroundResource(R.color.color);
        } else {
            // A recycled header view may come back here, so its colors are set back to the layout's.
            viewHolderHelper.setText(R.id.hd_md_name, model.getRealName()).setTextColor(R.id.hd_md_name, R.color.text_color)
                    .setText(R.id.hd_md_lib, model.getLibraryName()).setTextColor(R.id.hd_md_lib, R.color.text_color)
                    .setText(R.id.hd_md_phone, model.getPrizeName()).setTextColor(R.id.hd_md_phone, R.color.text_color);
            // Passing 0 to setBackgroundResource removes the background entirely, so a row rebound
            // after serving as the header loses its colored fill.
            viewHolderHelper.getView(R.id.hd_mp_lin).setBackgroundResource(0);
        }
    }
}
