package com.velvelor.android.ui.presenter;

/**
 * The two getCheckUserYZM overloads differ only by the extra third string argument.
 */
public interface ForgetPresenter extends IPresenter{


    void getCheckUserYZM(String phone, String v);


    void getCheckUserYZM(String phone, String yzm, String pwd);

    void getYZm(String phone);
}
