package com.velvelor.android.ui.presenter;

/**
 * Both methods match VideoNeedPresenter's signatures exactly.
 */
public interface VideoPresenter extends IPresenter{

        void getVideoCourse(int userid);

        void getSubmitShareInfo(int userId, int courseId, int shareType);
}
