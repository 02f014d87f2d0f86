/*
 * Presenter contract for a form flow: checking a phone, submitting user details, looking up
 * colleges by province and city, and sending a code to a phone.
 */
package com.velvelor.android.ui.presenter;

public interface NeedPresenter extends IPresenter{

    void getIsPhone(String phone);

    void getAddUser(int userId, String realname, String phone, String contactaddress, String schoolname, String yzm);

    void getCollegeInfo(String province, String city);

    void getYZm(String phone);
}
