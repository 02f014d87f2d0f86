/*
 * Presenter contract for a video screen: logging study time, loading a course, submitting share
 * info, and lucky-draw actions, all keyed by int ids.
 */
package com.velvelor.android.ui.presenter;

public interface VideoNeedPresenter extends IPresenter {
     void addUserStudyLog(int userid,int courseid,int time);

     void getVideoCourse(int courseId);

     void playAddKey(int userId, int videoId);

     void getSubmitShareInfo(int userId, int courseId, int shareType);

     void rotate(int userId, int i);

     void canLuckyDraw(int userid);
}
