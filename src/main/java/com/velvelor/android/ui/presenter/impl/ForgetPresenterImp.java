/*
 * Sends the verification-code requests for a ForgetView. Each call subscribes to an ApiManager
 * Observable on the io scheduler, delivers results on the main thread, and adds the subscription
 * to one CompositeSubscription that detachView clears. Both getCheckUserYZM overloads share check,
 * whose failures go to initEorr, while getYZm reports failures through initSendEorr, so the view
 * can tell which step failed.
 */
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

    private ForgetView mForgetView;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        // The cast fails with a ClassCastException if the view is not a ForgetView, and attachView
        // must run before any request because the callbacks use this field.
        mForgetView=(ForgetView) view;
    }

    @Override
    public void detachView() {
        // clear unsubscribes every pending request, so no later reply reaches the view; the
        // composite can still take new requests afterwards.
        subscriptions.clear();
    }

    @Override
    public void getCheckUserYZM(String yzm, String phone) {
        check(ApiManager.getCheckUserYZM(yzm,phone));
    }

    @Override
    public void getCheckUserYZM(String uname, String yzm, String phone) {
        check(ApiManager.getCheckUserYZM(uname,yzm,phone));
    }

    private void check(Observable<Result> observable) {
        // Network work runs on the io scheduler and the callbacks on the main thread, where the
        // view can update its widgets.
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        mForgetView.initEorr();
                    }
                    @Override
                    public void onNext(Result result) {
                        mForgetView.initCheckUserYZM(result);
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
                        mForgetView.initSendEorr();
                    }
                    @Override
                    public void onNext(Result result) {
                        mForgetView.initYZM(result);
                    }
                }));
    }
}
