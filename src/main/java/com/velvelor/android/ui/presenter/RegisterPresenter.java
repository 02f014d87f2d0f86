/*
 * Presenter contract for registration, with three getRegister1 overloads of four, five and seven
 * arguments, plus a college lookup by province and city and a code sent to a phone. The
 * five-argument overload repeats the first four parameters and adds an int group id.
 */
package com.velvelor.android.ui.presenter;

public interface RegisterPresenter extends IPresenter{



    void getRegister1(String phone, String username, String password, String regcode);

    void getRegister1(String phone, String username, String password, String regcode, int groupId);

    void getRegister1(String phone, String schoolName, String post, String uname, String upwd, String uemail, String yzm);

    void getCollegeInfo(String province, String city);

    void getYZm(String phone);
}
