/*
 * Presenter contract with one request that submits share info for a user, a course and a share
 * type.
 */
package com.velvelor.android.ui.presenter;

public interface WXEntryPresenter extends IPresenter{


    void getSubmitShareInfo(int userId, int courseId, int shareType);
}
