/*
 * Runs registration for a RegisterView through ApiManager: three getRegister1 overloads that
 * forward four, five or seven fields, a college lookup by province and city, and a request that
 * sends a code to a phone. Each request runs on the IO scheduler, delivers on the Android main
 * thread, and is kept in one composite so detachView can cancel what is pending. Every
 * registration overload reports to initRegister, while code sending has its own error callback,
 * initSendEorr.
 */
package com.velvelor.android.ui.presenter.impl;

import com.velvelor.android.ui.model.CollegeList;
import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.presenter.RegisterPresenter;
import com.velvelor.android.ui.presenter.iview.IView;
import com.velvelor.android.ui.presenter.iview.RegisterView;
import com.velvelor.android.ui.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RegisterPresenterImp implements RegisterPresenter {

    private RegisterView mRegisterView;
    /**
     * clear() in detachView unsubscribes every pending request but keeps this composite usable, so
     * a reattached view can start new ones.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        mRegisterView=(RegisterView) view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    @Override
    public void getRegister1(String phone, String username, String password, String regcode) {
        // Forwards the four fields in the same order to the matching ApiManager overload. Nothing
        // is validated here, so null or empty values pass straight through.
        subscriptions.add(ApiManager.getRegister1(phone,username,password,regcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        mRegisterView.initEorr();
                    }
                    @Override
                    public void onNext(Result result) {
                        mRegisterView.initRegister(result);
                    }
                }));
    }

    @Override
    public void getRegister1(String phone, String schoolName, String post, String uname, String upwd, String uemail, String yzm) {
        // The seven-field overload is a separate request, not a wrapper around the four-field one.
        // Its Result lands in the same initRegister, so the view cannot tell which overload
        // answered.
        subscriptions.add(ApiManager.getRegister1(phone,schoolName,post,uname,upwd,uemail,yzm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        mRegisterView.initEorr();
                    }
                    @Override
                    public void onNext(Result result) {
                        mRegisterView.initRegister(result);
                    }
                }));
    }

    @Override
    public void getRegister1(String phone, String username, String password, String regcode, int groupId) {
        // Identical to the four-field call except for groupId, an int passed unchanged as the
        // fifth argument.
        subscriptions.add(ApiManager.getRegister1(phone,username,password,regcode,groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        mRegisterView.initEorr();
                    }
                    @Override
                    public void onNext(Result result) {
                        mRegisterView.initRegister(result);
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
                        // College lookup failures share initEorr with registration failures, so
                        // the view cannot tell which request failed.
                        mRegisterView.initEorr();
                    }
                    @Override
                    public void onNext(CollegeList collegeList) {
                        mRegisterView.initNewPss(collegeList);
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
                        // Send failures go to initSendEorr instead of initEorr, which lets the
                        // view handle a failed code request separately from other errors.
                        mRegisterView.initSendEorr();

                    }

                    @Override
                    public void onNext(Result result) {
                        // Success passes the Result on unread; its fields are not checked here.
                        mRegisterView.initYZM( result);
                    }
                }));
    }
}
