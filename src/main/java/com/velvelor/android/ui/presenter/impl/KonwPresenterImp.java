package com.velvelor.android.ui.presenter.impl;

import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.presenter.KonwPresenter;
import com.velvelor.android.ui.presenter.iview.IView;
import com.velvelor.android.ui.presenter.iview.KonwView;
import com.velvelor.android.ui.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A single password-change request; success goes to initUpdateUserPwd and any failure to initEorr.
 */
public class KonwPresenterImp implements KonwPresenter {



    private KonwView mCourseView;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        mCourseView=(KonwView) view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    /**
     * The three strings reach the request in the order received; their names here differ from the
     * interface, so only position matters.
     */
    @Override
    public void getUpdateUserPwd(String username, String userpassword, String rephone) {
        subscriptions.add(ApiManager.getUpdateUserPwd(username,userpassword,rephone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Any failure, network or parsing, ends here; RxJava calls no onNext after
                        // onError.
                        mCourseView.initEorr();
                    }
                    @Override
                    public void onNext(Result firstCourse) {
                        mCourseView.initUpdateUserPwd(firstCourse);
                    }
                }));
    }
}
