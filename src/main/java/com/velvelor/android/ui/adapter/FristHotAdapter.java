/*
 * Shows at most four popular courses as cards, filling the same name, count and image ids as the
 * six-card adapter but revealing a number view holding the visit count. getCount caps the reported
 * size at four, so only the first four entries are bound.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;
import android.view.View;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.base.BGAAdapterViewAdapter;
import com.velvelor.android.ui.adapter.base.BGAViewHolderHelper;
import com.velvelor.android.ui.model.CourseListEntity;
import com.velvelor.android.ui.view.RoundImageView;
import com.bumptech.glide.Glide;

public class FristHotAdapter extends BGAAdapterViewAdapter<CourseListEntity> {

    public FristHotAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public int getCount() {
        // Five entries report 4; two entries report 2.
        if(getDatas().size()<=4){
            return getDatas().size();
        }else {
            return 4;
        }
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, CourseListEntity model) {
        viewHolderHelper.setText(R.id.adapter_tv_first_name,model.getCourseName());
        viewHolderHelper.setText(R.id.adapter_first_sume,model.getVideoCount()+"微视");
        viewHolderHelper.getView(R.id.adapter_first_num).setVisibility(View.VISIBLE);
        // Appending an empty string turns the visit count into a String for setText.
        viewHolderHelper.setText(R.id.adapter_first_num,model.getVisiteCount()+"");
        RoundImageView imageView = (RoundImageView) viewHolderHelper.getView(R.id.adapter_first_img);
        Glide.with(mContext).load("http://media.example/"+model.getImageUrl()).into(imageView);
    }
}
