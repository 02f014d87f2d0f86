/*
 * Binds prize entries for activities: each row shows its title, hides the description and QR-code
 * views, and fills a nested grid with that entry's prize list through a freshly built item
 * adapter.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;
import android.view.View;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.base.BGAAdapterViewAdapter;
import com.velvelor.android.ui.adapter.base.BGAViewHolderHelper;
import com.velvelor.android.ui.model.HdJpModle;
import com.velvelor.android.ui.view.MyGridView;

public class HdJpAdapter extends BGAAdapterViewAdapter<HdJpModle.ListEntity> {
    private HdJpItemtAdapter hdJpItemtAdapter;

    public HdJpAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, HdJpModle.ListEntity model) {
        viewHolderHelper.setText(R.id.hd_title,model.getTitle());
        viewHolderHelper.setVisibility(R.id.hd_descrp,View.GONE).setVisibility(R.id.hd_sm_ewm,View.GONE);

        // A new item adapter is built and set on every bind, so a recycled row's grid shows this
        // entry's prizes; the field only holds the most recent one.
        hdJpItemtAdapter=new HdJpItemtAdapter(mContext,R.layout.adapter_jp);
        ((MyGridView) viewHolderHelper.getView(R.id.hd_jp_grid)).setAdapter(hdJpItemtAdapter);
        hdJpItemtAdapter.setDatas(model.getPrizeList());
    }
}
