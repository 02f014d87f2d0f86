/*
 * Loads first-page course data from ApiManager for an attached PageView. The request runs on the
 * IO scheduler and delivers FirstCourse, or an error, on the Android main thread.
 */
package com.velvelor.android.ui.presenter.impl;

import com.velvelor.android.ui.model.FirstCourse;
import com.velvelor.android.ui.presenter.PagePresenter;
import com.velvelor.android.ui.presenter.iview.IView;
import com.velvelor.android.ui.presenter.iview.PageView;
import com.velvelor.android.ui.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PagePresenterImp  implements PagePresenter{

    /**
     * Null until attachView runs. The request callbacks dereference it, so getFirstPage must
     * follow attachView.
     */
    private PageView mPageView;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        mPageView=(PageView) view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    @Override
    public void getFirstPage() {
        // Each call adds another subscription, so repeated calls run side by side and each result
        // calls initDate in whatever order the responses arrive.
        subscriptions.add(ApiManager.getFirstPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FirstCourse>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        mPageView.initEorr();
                    }
                    @Override
                    public void onNext(FirstCourse firstCourse) {
                        mPageView.initDate(firstCourse);
                    }
                }));
    }
}
