/*
 * Binds activity description entries: each row shows a title and content text, hides the prize
 * grid view in the row layout, and has Glide load two QR-code images, the web one and the app one,
 * straight from the URLs in the entry into the row's two image views.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.base.BGAAdapterViewAdapter;
import com.velvelor.android.ui.adapter.base.BGAViewHolderHelper;
import com.velvelor.android.ui.model.Instroction;
import com.bumptech.glide.Glide;

public class HdInstrcAdapter extends BGAAdapterViewAdapter<Instroction.ListEntity> {


    public HdInstrcAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, Instroction.ListEntity model) {
        viewHolderHelper.setText(R.id.hd_title,model.getTitle())
                .setText(R.id.hd_descrp,model.getContent());
        viewHolderHelper.setVisibility(R.id.hd_jp_grid,View.GONE);//九宫格
        Glide.with(mContext).load(model.getWapQrcodeImg()).into((ImageView) viewHolderHelper.getView(R.id.hd_pc));
        Glide.with(mContext).load(model.getAppQrcodeImg()).into((ImageView) viewHolderHelper.getView(R.id.hd_ph));
    }
}
