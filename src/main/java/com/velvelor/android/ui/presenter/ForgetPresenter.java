package com.velvelor.android.ui.presenter;

/**
 * The two getCheckUserYZM overloads differ only by the extra leading uname argument.
 */
public interface ForgetPresenter extends IPresenter{


    void getCheckUserYZM(String yzm, String phone);


    void getCheckUserYZM(String uname, String yzm, String phone);

    void getYZm(String phone);
}
