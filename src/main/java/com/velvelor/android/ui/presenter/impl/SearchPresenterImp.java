/*
 * Loads the search data once per getSearch call and passes the result or failure to the attached
 * SearchView. The request runs on the IO scheduler and is observed on the main thread, so the view
 * callbacks may touch widgets. attachView must come first, and detachView unsubscribes anything
 * still pending through the shared composite.
 */
package com.velvelor.android.ui.presenter.impl;

import com.velvelor.android.ui.model.Search;
import com.velvelor.android.ui.presenter.SearchPresenter;
import com.velvelor.android.ui.presenter.iview.IView;
import com.velvelor.android.ui.presenter.iview.SearchView;
import com.velvelor.android.ui.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchPresenterImp implements SearchPresenter {

    private SearchView mSearchView;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        // A view of another type fails here with ClassCastException.
        mSearchView = (SearchView) view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    @Override
    public void getSearch() {
        // Each call starts a separate request. Repeated calls each add a subscription and each
        // deliver their own result.
        subscriptions.add(ApiManager.getSearch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Search>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including one thrown by the view in initDate, ends up here.
                        mSearchView.initEorr();
                    }

                    @Override
                    public void onNext(Search search) {
                        mSearchView.initDate(search);
                    }
                }));
    }
}
