/*
 * Presenter contract for one password-update request taking a user id and a new password.
 */
package com.velvelor.android.ui.presenter;

public interface FindPresenter extends IPresenter{

    void getUpdateUserPwd(String userId, String upwd);
}
