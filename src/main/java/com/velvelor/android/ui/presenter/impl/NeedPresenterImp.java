package com.velvelor.android.ui.presenter.impl;

import com.velvelor.android.ui.model.CollegeList;
import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.presenter.NeedPresenter;
import com.velvelor.android.ui.presenter.iview.IView;
import com.velvelor.android.ui.presenter.iview.NeedView;
import com.velvelor.android.ui.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Each success maps to its own NeedView callback; failures of the first three requests go to
 * initEorr.
 */
public class NeedPresenterImp implements NeedPresenter {


    private NeedView mHdView;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        mHdView = (NeedView) view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    @Override
    public void getIsPhone(String phone) {
        subscriptions.add(ApiManager.getNeedPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mHdView.initEorr();
                    }

                    @Override
                    public void onNext(Result firstCourse) {
                        mHdView.initNeed(firstCourse);
                    }
                }));
    }

    /**
     * All six values are forwarded unchanged; no validation happens here.
     */
    @Override
    public void getAddUser(int userid, String schoolid, String major, String realname, String phone, String contactaddress) {
        subscriptions.add(ApiManager.getAddUser(userid,schoolid,major,realname,phone,contactaddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mHdView.initEorr();
                    }

                    @Override
                    public void onNext(Result firstCourse) {
                        mHdView.initUser(firstCourse);
                    }
                }));
    }

    /**
     * Parameter names differ from the interface; the two strings are forwarded in the order
     * received.
     */
    @Override
    public void getCollegeInfo(String courseid, String categoryId) {
        subscriptions.add(ApiManager.GetCollegeInfo(courseid,categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollegeList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mHdView.initEorr();
                    }

                    @Override
                    public void onNext(CollegeList firstCourse) {
                        // The college list is delivered through initNewPss.
                        mHdView.initNewPss(firstCourse);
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
                        mHdView.initEorr();
                    }

                    @Override
                    public void onNext(Result firstCourse) {
                        mHdView.initYZM(firstCourse);
                    }
                }));
    }


}
