/*
 * Serves a MainView with two independent requests through ApiManager, one returning a LibraryUser
 * and one returning a Result for a user id. Each runs on the IO scheduler with callbacks on the
 * Android main thread and is tracked in the shared composite. detachView clears that composite to
 * drop pending responses.
 */
package com.velvelor.android.ui.presenter.impl;

import com.velvelor.android.ui.model.LibraryUser;
import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.presenter.MainPresenter;
import com.velvelor.android.ui.presenter.iview.IView;
import com.velvelor.android.ui.presenter.iview.MainView;
import com.velvelor.android.ui.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainPresenterImp implements MainPresenter {

    private MainView mMainView;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        // The cast throws ClassCastException if the view does not implement MainView.
        mMainView=(MainView) view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    @Override
    public void getLibarary() {
        subscriptions.add(ApiManager.getLibarary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LibraryUser>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Both requests report failure through the same argument-less initEorr, so
                        // the view cannot tell which one failed.
                        mMainView.initEorr();
                    }
                    @Override
                    public void onNext(LibraryUser libraryUser) {
                        mMainView.initDate(libraryUser);
                    }
                }));
    }

    @Override
    public void getNeedInfo(int userId) {
        // userId goes to ApiManager unchanged. Success goes to initNeed rather than initDate, so
        // the view can tell the two responses apart.
        subscriptions.add(ApiManager.getNeedInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mMainView.initEorr();
                    }

                    @Override
                    public void onNext(Result result) {
                        mMainView.initNeed(result);
                    }
                }));
    }
}
