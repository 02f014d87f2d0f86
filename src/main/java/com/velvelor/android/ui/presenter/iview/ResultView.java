/*
 * View callbacks that receive a Course and set up an adapter.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.Course;

public interface ResultView extends IView {
    void initDate(Course course);
    void initAdapter();
}
