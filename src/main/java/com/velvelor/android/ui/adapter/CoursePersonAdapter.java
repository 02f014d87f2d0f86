/*
 * Fills rows of the user's own courses with the course name and watch progress, and registers each
 * row's delete view as a child-click target so its taps reach the base adapter's item-child click
 * listener.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.base.BGAAdapterViewAdapter;
import com.velvelor.android.ui.adapter.base.BGAViewHolderHelper;
import com.velvelor.android.ui.model.CourseListEntity;

/**
 * 个人中心我的课程
 */

public class CoursePersonAdapter extends BGAAdapterViewAdapter<CourseListEntity> {

    public CoursePersonAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.adapter_person_del);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, CourseListEntity model) {
        viewHolderHelper.setText(R.id.adapter_person_name,model.getCourseName()+"---------")
        .setText(R.id.adapter_person_course,"看到第"+(model.getFlag()+1)+"微视频");
    }
}
