/*
 * View callbacks for registration: Result handlers for initYZM and initRegister, a CollegeList
 * handler, initSendEorr beside initEorr, and dialog control.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.CollegeList;
import com.velvelor.android.ui.model.Result;

public interface RegisterView  extends IView {
    void initYZM(Result result);
    void initNewPss(CollegeList collegeList);
    void initSendEorr() ;
    void initRegister(Result result);
    void showDialog();
    void closeDialog();
}
