/*
 * Lists a course's videos with a one-based index, name and duration in minutes, and marks the row
 * whose position equals flag by hiding its number and showing a playing indicator. setFlag stores
 * the position and calls notifyDataSetChanged so visible rows are rebound and the indicator moves;
 * flag starts at 0, the first video.
 */
package com.velvelor.android.ui.adapter;

import android.content.Context;
import android.view.View;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.base.BGAAdapterViewAdapter;
import com.velvelor.android.ui.adapter.base.BGAViewHolderHelper;
import com.velvelor.android.ui.model.VideoCourse;

public class VideoAdapter extends BGAAdapterViewAdapter<VideoCourse.VideoListEntity> {
    private int flag=0;

    public VideoAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, VideoCourse.VideoListEntity model) {
        viewHolderHelper.setText(R.id.adapter_play_name,model.getVideoName())
                .setText(R.id.adapter_play_num,(position+1)+"")
                .setText(R.id.adapter_play_time,model.getDuration()+"分钟");
        // Both branches set both views because a recycled row keeps its previous visibility.
        if(flag==position){
            viewHolderHelper.getView(R.id.adapter_play_num).setVisibility(View.GONE);
            viewHolderHelper.getView(R.id.adapter_play_on).setVisibility(View.VISIBLE);
        }else {
            viewHolderHelper.getView(R.id.adapter_play_num).setVisibility(View.VISIBLE);
            viewHolderHelper.getView(R.id.adapter_play_on).setVisibility(View.GONE);
        }
    }

    public void setFlag(int flag){
        this.flag=flag;
        notifyDataSetChanged();
    }

    public  int getFlag(){
        return flag;
    }
}
