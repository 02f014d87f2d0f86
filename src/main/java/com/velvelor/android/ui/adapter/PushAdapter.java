/*
 * Binds pushed items into rows with a title, a cover image that Glide loads from the media host
 * plus the item's image path, and a delete view that is made visible on every bind and registered
 * as a child-click target, so its taps reach the base adapter's item-child click listener.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.base.BGAAdapterViewAdapter;
import com.velvelor.android.ui.adapter.base.BGAViewHolderHelper;
import com.velvelor.android.ui.model.PushData;
import com.bumptech.glide.Glide;

public class PushAdapter extends BGAAdapterViewAdapter<PushData> {

    public PushAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.push_delete);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, PushData model) {
        viewHolderHelper.setText(R.id.adapter_public_name,model.getTitle());
        ImageView imageView= (ImageView) viewHolderHelper.getView(R.id.adapter_public_img);
        viewHolderHelper.getView(R.id.push_delete).setVisibility(View.VISIBLE);
        Glide.with(mContext).load("http://media.example/"+model.getImageUrl()).into(imageView);
    }
}
