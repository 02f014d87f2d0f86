/*
 * Like VideoView, it takes a VideoCourse through initDate. It adds four handlers, each of which
 * receives a Result.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.model.VideoCourse;

public interface VideoViewNeed  extends IView{
    void initDate(VideoCourse videoCourse);
    void initRote(Result result);
    void initLucy(Result result);
    void initPlayAddKey(Result result);
    void initAddUserStudy(Result result);
}
