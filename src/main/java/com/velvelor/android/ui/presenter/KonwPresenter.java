package com.velvelor.android.ui.presenter;

public interface KonwPresenter extends IPresenter{


    /**
     * The implementation renames these parameters, so only their order reaches the request.
     */
    void getUpdateUserPwd(String phone, String oldPwd, String upwd);
}
