/*
 * Presenter contract for a password change that takes a user id, the old password and the new one.
 */
package com.velvelor.android.ui.presenter;

public interface KonwPresenter extends IPresenter{


    void getUpdateUserPwd(String userId, String oldPwd, String newPwd);
}
