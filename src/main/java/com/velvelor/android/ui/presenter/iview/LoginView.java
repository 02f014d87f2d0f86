/*
 * View contract that supplies the user name and password and receives member, school-list and
 * Result callbacks. initEorr(Throwable) overloads IView's initEorr(), so implementers must define
 * both.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.MemberModel;
import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.model.SchoolList;

public interface LoginView extends IView{
    String getUserName();
    String getPassword();
    void initDate(MemberModel memberModel);
    void initEorr(Throwable throwable);
    void showDialog();
    void closeDialog();
    void initNeed(Result result);
    void initSchool(SchoolList result);
}
