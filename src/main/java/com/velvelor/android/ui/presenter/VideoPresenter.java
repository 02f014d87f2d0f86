/*
 * Presenter contract for loading a video course and submitting share info, both keyed by int ids.
 */
package com.velvelor.android.ui.presenter;

public interface VideoPresenter extends IPresenter{

        void getVideoCourse(int courseId);

        void getSubmitShareInfo(int courseId, int videoId, int userId);
}
