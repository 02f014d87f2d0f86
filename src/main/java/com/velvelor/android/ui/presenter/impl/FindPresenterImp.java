/*
 * Binds to a FindView and sends a password-update request through ApiManager. The request runs on
 * the RxJava IO scheduler and delivers its outcome on the Android main thread. attachView must
 * come before the request, because both callbacks dereference the stored view; detachView
 * unsubscribes anything still pending.
 */
package com.velvelor.android.ui.presenter.impl;

import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.presenter.FindPresenter;
import com.velvelor.android.ui.presenter.iview.FindView;
import com.velvelor.android.ui.presenter.iview.IView;
import com.velvelor.android.ui.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FindPresenterImp implements FindPresenter {

    private FindView mFindView;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        mFindView=(FindView) view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    @Override
    public void getUpdateUserPwd(String userId, String upwd) {
        // A failure reaches the view as an argument-less initEorr and the Throwable is dropped;
        // success hands the raw Result to initNewPss without reading its contents.
        subscriptions.add(ApiManager.UpdateUserPwd(userId,upwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        mFindView.initEorr();
                    }
                    @Override
                    public void onNext(Result result) {
                        mFindView.initNewPss(result);
                    }
                }));
    }
}
