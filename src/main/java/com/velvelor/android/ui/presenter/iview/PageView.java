/*
 * View callbacks for FirstCourse data, adapter setup, and starting or stopping an animation.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.FirstCourse;

public interface PageView extends IView{
    void initDate(FirstCourse page);
    void initAdapte();
    void startAni();
    void coloseAni();
}
