package com.velvelor.android.ui.presenter;

public interface NeedPresenter extends IPresenter{

    void getIsPhone(String phone);

    /**
     * schoolid is passed as a String, while the user id is an int.
     */
    void getAddUser(int userid, String schoolid, String major, String realname, String phone, String contactaddress);

    void getCollegeInfo(String ryIndustry, String ryArea);

    void getYZm(String phone);
}
