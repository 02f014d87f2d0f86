package com.velvelor.android.ui.presenter.impl;

import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.presenter.ForgetPresenter;
import com.velvelor.android.ui.presenter.iview.ForgetView;
import com.velvelor.android.ui.presenter.iview.IView;
import com.velvelor.android.ui.service.ApiManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForgetPresenterImp implements ForgetPresenter {

    private ForgetView mCourseView;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        mCourseView=(ForgetView) view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    @Override
    public void getCheckUserYZM(String phone, String v) {
        check(ApiManager.getCheckUserYZM(phone,v));
    }

    @Override
    public void getCheckUserYZM(String phone, String yzm, String pwd) {
        check(ApiManager.getCheckUserYZM(phone,yzm,pwd));
    }

    private void check(Observable<Result> observable) {
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        mCourseView.initEorr();
                    }
                    @Override
                    public void onNext(Result firstCourse) {
                        mCourseView.initCheckUserYZM(firstCourse);
                    }
                }));
    }

    @Override
    public void getYZm(String phone) {
        subscriptions.add(ApiManager.SendUserYZM(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        mCourseView.initSendEorr();
                    }
                    @Override
                    public void onNext(Result firstCourse) {
                        mCourseView.initYZM(firstCourse);
                    }
                }));
    }
}
