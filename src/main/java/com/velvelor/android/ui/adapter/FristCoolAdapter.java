/*
 * Shows at most six courses as cards: getCount caps the reported size at six, so the list view
 * only asks fillData for positions 0 to 5. Each card gets the course name, video count, a visible
 * tag view and a cover image that Glide loads from the media host plus the entry's path.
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

public class FristCoolAdapter extends BGAAdapterViewAdapter<CourseListEntity> {

    public FristCoolAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public int getCount() {
        // With ten loaded entries this returns 6; with three it returns 3.
        if(getDatas().size()<=6){
            return getDatas().size();
        }else {
            return 6;
        }
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, CourseListEntity model) {
        viewHolderHelper.setText(R.id.adapter_tv_first_name,model.getCourseName());
        viewHolderHelper.setText(R.id.adapter_first_sume,model.getVideoCount()+"微视");
        viewHolderHelper.getView(R.id.adapter_first_tg).setVisibility(View.VISIBLE);
        RoundImageView imageView = (RoundImageView) viewHolderHelper.getView(R.id.adapter_first_img);
        Glide.with(mContext).load("http://media.example/"+model.getImageUrl()).into(imageView);
    }
}
