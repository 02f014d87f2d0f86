/*
 * View that VideoPresenterImp feeds: initDate gets the fetched VideoCourse, and initEorr runs when
 * either request fails.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.VideoCourse;

public interface VideoView extends IView{
    void initDate(VideoCourse videoCourse);
}
