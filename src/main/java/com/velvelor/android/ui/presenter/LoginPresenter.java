/*
 * Presenter contract for phone/password login, with or without an int id, plus a school list
 * request and a user-info request.
 */
package com.velvelor.android.ui.presenter;

public interface LoginPresenter extends IPresenter{
    void getPhone(String phone, String pwd);

    void getPhoneLibrary(String phone, String pwd, int openid);

    void getSchoolList();


    void getNeedInfo(int userId);
}
