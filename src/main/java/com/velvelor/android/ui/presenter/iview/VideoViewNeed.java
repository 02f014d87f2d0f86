package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.model.VideoCourse;

public interface VideoViewNeed  extends IView{
    void initDate(VideoCourse videoCourse);
    void initRote(Result college);
    void initLucy(Result college);
    void initPlayAddKey(Result college);
    void initAddUserStudy(Result college);
}
