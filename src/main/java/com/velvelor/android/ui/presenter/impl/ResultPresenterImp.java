/*
 * Fetches a page of courses, either by category id or by search keyword, and hands each result or
 * failure to the attached ResultView. attachView must be called before any fetch, because the
 * callbacks use the stored view without a check. Both fetch methods go through load, which runs
 * the request on the IO scheduler, delivers on the main thread and adds the subscription to one
 * shared CompositeSubscription. detachView clears that composite, unsubscribing any pending
 * request.
 */
package com.velvelor.android.ui.presenter.impl;

import com.velvelor.android.ui.model.Course;
import com.velvelor.android.ui.presenter.ResultPresenter;
import com.velvelor.android.ui.presenter.iview.IView;
import com.velvelor.android.ui.presenter.iview.ResultView;
import com.velvelor.android.ui.service.ApiManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ResultPresenterImp implements ResultPresenter {

    private ResultView mResultView;

    /**
     * clear() in detachView, unlike unsubscribe(), leaves the composite usable, so a later attach
     * can start new requests.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        // Throws ClassCastException for any view that is not a ResultView.
        mResultView = (ResultView) view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    @Override
    public void getCourse(int categoryId, int page) {
        load(ApiManager.getCourse(categoryId, page));
    }

    @Override
    public void getSearchCourse(String keyword, int page) {
        load(ApiManager.getSearch(keyword, page));
    }

    /**
     * Every emitted Course reaches initDate. Any error ends the stream and reaches initEorr
     * instead.
     */
    private void load(Observable<Course> observable) {
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Course>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mResultView.initEorr();
                    }

                    @Override
                    public void onNext(Course course) {
                        mResultView.initDate(course);
                    }
                }));
    }
}
