/*
 * Binds course entries into list rows: for each visible row the base adapter calls fillData, which
 * writes the course name and a video-count tag and has Glide load the cover image from the fixed
 * media host plus the entry's image path.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.base.BGAAdapterViewAdapter;
import com.velvelor.android.ui.adapter.base.BGAViewHolderHelper;
import com.velvelor.android.ui.model.CourseListEntity;
import com.bumptech.glide.Glide;

/**
 * 课程库
 */

public class CourseAdapter extends BGAAdapterViewAdapter<CourseListEntity> {

    public CourseAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, CourseListEntity model) {
        viewHolderHelper.setText(R.id.adapter_public_name,model.getCourseName())
                .setText(R.id.adapter_public_tag,"共"+model.getVideoCount()+"微视");
        ImageView imageView = (ImageView) viewHolderHelper.getView(R.id.adapter_public_img);
        Glide.with(mContext).load("http://media.example/"+model.getImageUrl()).into(imageView);
    }
}
