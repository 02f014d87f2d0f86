/*
 * Binds topic rows: for each FirstCourse.TopicListEntity, the base adapter inflates or reuses a
 * row and fillData writes the topic name into it.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.base.BGAAdapterViewAdapter;
import com.velvelor.android.ui.adapter.base.BGAViewHolderHelper;
import com.velvelor.android.ui.model.FirstCourse;

/**
 * 微主题
 */
public class ThemeAdapter extends BGAAdapterViewAdapter<FirstCourse.TopicListEntity> {

    public ThemeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, FirstCourse.TopicListEntity model) {
        // Runs on every bind, so a recycled row always shows the current topic's name.
        viewHolderHelper.setText(R.id.adapter_theme_name,model.getTopicName());
    }
}
