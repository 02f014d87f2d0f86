/*
 * Presenter that fetches a video course and submits share info through ApiManager, then reports
 * the outcome to a VideoView. attachView stores the view. Each request method subscribes to an
 * ApiManager observable and adds that subscription to one shared CompositeSubscription, which
 * detachView cancels as a group. attachView must run before any request's callbacks fire, because
 * the callbacks read mVideoView and would throw NullPointerException if it were still null.
 */
package com.velvelor.android.ui.presenter.impl;

import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.model.VideoCourse;
import com.velvelor.android.ui.presenter.VideoPresenter;
import com.velvelor.android.ui.presenter.iview.IView;
import com.velvelor.android.ui.presenter.iview.VideoView;
import com.velvelor.android.ui.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VideoPresenterImp implements VideoPresenter {

    private VideoView mVideoView;

    /**
     * Holds every in-flight request, so detachView can cancel them all at once instead of tracking
     * each one.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        // The cast throws ClassCastException unless the view is a VideoView. A null view is stored
        // as null.
        mVideoView = (VideoView) view;
    }

    @Override
    public void detachView() {
        // clear() unsubscribes every pending request and empties the set, but the set stays
        // usable, so requests can be issued again afterwards. mVideoView keeps its last value.
        subscriptions.clear();
    }

    @Override
    public void getVideoCourse(int courseId) {
        // The HTTP call runs on the IO scheduler and callbacks arrive on the Android main thread,
        // so the view may update UI directly. For example, courseId 42 requests
        // /api/course/42?isvideo=false.
        subscriptions.add(ApiManager.getVideoCourse(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoCourse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mVideoView.initEorr();
                    }

                    @Override
                    public void onNext(VideoCourse videoCourse) {
                        mVideoView.initDate(videoCourse);
                    }
                }));
    }

    @Override
    public void getSubmitShareInfo(int courseId,int videoId, int userId) {
        subscriptions.add(ApiManager.getSubmitShareInfo(courseId,videoId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mVideoView.initEorr();
                    }

                    // A successful response is discarded, so only a failure reaches the view,
                    // through initEorr.
                    @Override
                    public void onNext(Result result) {
                    }
                }));
    }
}
