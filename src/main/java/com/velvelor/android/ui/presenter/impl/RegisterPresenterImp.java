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

/**
 * All three registration overloads report success through initRegister and failure through
 * initEorr, so the view cannot tell which overload produced a result.
 */
public class RegisterPresenterImp implements RegisterPresenter {

    private RegisterView mCourseView;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        mCourseView=(RegisterView) view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    /**
     * Parameter names differ from the interface; the values are forwarded by position only.
     */
    @Override
    public void getRegister1(String phone, String username, String password, String regcode) {
        subscriptions.add(ApiManager.getRegister1(phone,username,password,regcode)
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
                        mCourseView.initRegister(firstCourse);
                    }
                }));
    }

    /**
     * The seven strings are forwarded in order; the compiler cannot catch two swapped arguments at
     * the call site.
     */
    @Override
    public void getRegister1(String courseid, String categoryId, String userid, String prizesnum, String telephone, String regcode, String user) {
        subscriptions.add(ApiManager.getRegister1(courseid,categoryId,userid,prizesnum,telephone,regcode,user)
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
                        mCourseView.initRegister(firstCourse);
                    }
                }));
    }

    /**
     * The trailing int is what selects this overload over the four-string one.
     */
    @Override
    public void getRegister1(String username, String userpass, String userphone, String regcode, int rtype) {
        subscriptions.add(ApiManager.getRegister1(username,userpass,userphone,regcode,rtype)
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
                        mCourseView.initRegister(firstCourse);
                    }
                }));
    }


    /**
     * College-list results arrive through initNewPss, not initRegister.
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
                        mCourseView.initEorr();
                    }
                    @Override
                    public void onNext(CollegeList firstCourse) {
                        mCourseView.initNewPss(firstCourse);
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

                    // Code-sending failures have their own callback, separate from the
                    // registration failures reported through initEorr.
                    @Override
                    public void onError(Throwable e) {
                        mCourseView.initSendEorr();

                    }

                    @Override
                    public void onNext(Result firstCourse) {
                        mCourseView.initYZM( firstCourse);
                    }
                }));
    }
}
