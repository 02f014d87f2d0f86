/*
 * Handles login and related lookups for a LoginView through ApiManager: a phone/password login, a
 * variant that also sends an int openid, a school list and a user-info request. All four run on
 * the IO scheduler, call back on the Android main thread, and are tracked in one composite that
 * detachView clears. Both login variants report success through the same initDate, and every
 * failure goes to the same initEorr.
 */
package com.velvelor.android.ui.presenter.impl;

import com.velvelor.android.ui.model.MemberModel;
import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.model.SchoolList;
import com.velvelor.android.ui.presenter.LoginPresenter;
import com.velvelor.android.ui.presenter.iview.IView;
import com.velvelor.android.ui.presenter.iview.LoginView;
import com.velvelor.android.ui.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenterImp implements LoginPresenter {

    /**
     * Set by attachView. Every request callback dereferences it, and getPhone also calls it before
     * starting its request, so attachView must come first.
     */
    private LoginView mLoginView;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        mLoginView=(LoginView) view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    @Override
    public void getPhone(String name,String pass) {
        // Shown on the calling thread before the request starts. Only getPhone shows it, and
        // nothing in this class dismisses it.
        mLoginView.showDialog();
        subscriptions.add(ApiManager.getLoginUser(name,pass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MemberModel>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        mLoginView.initEorr();
                    }
                    @Override
                    public void onNext(MemberModel memberModel) {
                        mLoginView.initDate(memberModel);
                    }
                }));
    }

    @Override
    public void getPhoneLibrary(String name, String pass,int openid) {
        // Follows the same flow as getPhone but without the dialog. openid goes on as an int
        // alongside the credentials, and success lands in the same initDate, so the view cannot
        // tell which login produced a MemberModel.
        subscriptions.add(ApiManager.getLoginLibrary(name,pass,openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MemberModel>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        mLoginView.initEorr();
                    }
                    @Override
                    public void onNext(MemberModel memberModel) {
                        mLoginView.initDate(memberModel);
                    }
                }));

    }

    @Override
    public void getSchoolList() {
        subscriptions.add(ApiManager.getSchoolList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SchoolList>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        mLoginView.initEorr();
                    }
                    @Override
                    public void onNext(SchoolList schoolList) {
                        // The school list goes straight to the view, with no filtering or
                        // emptiness check here.
                        mLoginView.initSchool(schoolList);
                    }
                }));
    }


    @Override
    public void getNeedInfo(int userId) {
        // Independent of login: the user id is sent unchanged and success goes to initNeed.
        subscriptions.add(ApiManager.getNeedInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoginView.initEorr();
                    }

                    @Override
                    public void onNext(Result result) {
                        mLoginView.initNeed(result);
                    }
                }));
    }


}
