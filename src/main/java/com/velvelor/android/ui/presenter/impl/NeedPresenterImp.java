/*
 * Backs a NeedView form through ApiManager: checking a phone number, submitting user details,
 * looking up colleges by province and city, and sending a code to a phone. Each request runs on
 * the IO scheduler, calls back on the Android main thread, and sits in one composite that
 * detachView clears. Every failure goes to the same initEorr, while each success has its own view
 * method.
 */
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

public class NeedPresenterImp implements NeedPresenter {


    private NeedView mNeedView;

    /**
     * Holds all four request subscriptions. clear() cancels them and leaves the composite open for
     * requests after reattaching.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        mNeedView = (NeedView) view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    @Override
    public void getIsPhone(String phone) {
        // The phone check's Result goes to initNeed and is not interpreted here.
        subscriptions.add(ApiManager.getNeedPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mNeedView.initEorr();
                    }

                    @Override
                    public void onNext(Result result) {
                        mNeedView.initNeed(result);
                    }
                }));
    }

    @Override
    public void getAddUser(int userId, String realname, String phone, String contactaddress, String schoolname, String yzm) {
        // All six fields go to ApiManager in the order received, with no validation or trimming
        // here, so empty or null values reach ApiManager as they are.
        subscriptions.add(ApiManager.getAddUser(userId,realname,phone,contactaddress,schoolname,yzm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mNeedView.initEorr();
                    }

                    @Override
                    public void onNext(Result result) {
                        mNeedView.initUser(result);
                    }
                }));
    }

    @Override
    public void getCollegeInfo(String province, String city) {
        subscriptions.add(ApiManager.GetCollegeInfo(province,city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollegeList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mNeedView.initEorr();
                    }

                    @Override
                    public void onNext(CollegeList collegeList) {
                        // The college list is delivered through initNewPss, the view method this
                        // presenter uses for it.
                        mNeedView.initNewPss(collegeList);
                    }
                }));
    }

    @Override
    public void getYZm(String phone) {
        // Unlike the registration presenter, a failure here goes to the general initEorr, so the
        // view sees a failed send the same way as any other failure.
        subscriptions.add(ApiManager.SendUserYZM(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mNeedView.initEorr();
                    }

                    @Override
                    public void onNext(Result result) {
                        // The Result is passed on unread, so any success flag inside it is left
                        // for the view to check.
                        mNeedView.initYZM(result);
                    }
                }));
    }


}
