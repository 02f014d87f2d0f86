/*
 * Asks ApiManager for the current version and reports it, or the failure, to the attached
 * VersionView on the main thread. The network work runs on the IO scheduler. attachView must
 * precede getVersion, and detachView unsubscribes a pending check so its result is dropped.
 */
package com.velvelor.android.ui.presenter.impl;

import com.velvelor.android.ui.model.Version;
import com.velvelor.android.ui.presenter.VersionPresenter;
import com.velvelor.android.ui.presenter.iview.IView;
import com.velvelor.android.ui.presenter.iview.VersionView;
import com.velvelor.android.ui.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VersionPresenterImp implements VersionPresenter {

    private VersionView mVersionView;

    /**
     * Holds every running version request, so detachView can cancel them together and the
     * composite can still accept later ones.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        // Throws ClassCastException unless the view is a VersionView.
        mVersionView = (VersionView) view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    @Override
    public void getVersion() {
        subscriptions.add(ApiManager.getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Version>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mVersionView.initEorr();
                    }

                    @Override
                    public void onNext(Version version) {
                        // Deciding whether the version is newer is left to the view.
                        mVersionView.initVersion(version);
                    }
                }));
    }
}
