/*
 * Sends a password-change request with the user id, the old password and the new one through
 * ApiManager, and reports back to the attached KonwView. The call runs on the IO scheduler and its
 * callbacks on the Android main thread, so the view can update widgets directly. attachView must
 * precede the request because both callbacks dereference the stored view.
 */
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

public class KonwPresenterImp implements KonwPresenter {



    private KonwView mKonwView;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        mKonwView=(KonwView) view;
    }

    @Override
    public void detachView() {
        // clear(), unlike unsubscribe(), leaves the composite reusable, so after reattaching, new
        // requests can still be added and run.
        subscriptions.clear();
    }

    @Override
    public void getUpdateUserPwd(String userId, String oldPwd, String newPwd) {
        subscriptions.add(ApiManager.getUpdateUserPwd(userId,oldPwd,newPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // The error cause is not passed on; the view learns only that the change
                        // failed.
                        mKonwView.initEorr();
                    }
                    @Override
                    public void onNext(Result result) {
                        mKonwView.initUpdateUserPwd(result);
                    }
                }));
    }
}
