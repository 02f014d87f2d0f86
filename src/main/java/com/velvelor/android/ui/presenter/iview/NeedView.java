/*
 * View callbacks for several Result responses and a CollegeList. Here initNewPss takes a
 * CollegeList, while FindView's initNewPss takes a Result.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.CollegeList;
import com.velvelor.android.ui.model.Result;

public interface NeedView extends IView {
    void initUser(Result result);
    void initAddUser(Result result);

    void initYZM(Result result);
    void initNewPss(CollegeList collegeList);

    void initNeed(Result result);
}
