package com.velvelor.android.ui.presenter;

public interface RegisterPresenter extends IPresenter{



    /**
     * Three overloads share this name; callers select one by argument count and by the int
     * parameter's position.
     */
    void getRegister1(String username, String password, String usermobile, String regcode);

    void getRegister1(String phone, String realName, String rpassword, String schoolId, int qq);

    void getRegister1(String phone, String regcode, String username, String password, String recomphone, String qq, String type);

    void getCollegeInfo(String ryIndustry, String ryArea);

    void getYZm(String phone);
}
