package com.velvelor.android.ui.presenter.impl;

import com.velvelor.android.ui.model.HdJpModle;
import com.velvelor.android.ui.model.HdMdModle;
import com.velvelor.android.ui.model.Instroction;
import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.presenter.HdPresenter;
import com.velvelor.android.ui.presenter.iview.HdView;
import com.velvelor.android.ui.presenter.iview.IView;
import com.velvelor.android.ui.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * All four requests share one HdView. Each success has its own callback, but every failure goes to
 * initEorr, so the view cannot tell which request failed.
 */
public class HdPresenterImp implements HdPresenter {


    private HdView mHdView;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView view) {
        mHdView = (HdView) view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    @Override
    public void getInstrct() {
        // The request runs on the io scheduler, and view callbacks run on the main thread.
        subscriptions.add(ApiManager.getInstrct()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Instroction>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mHdView.initEorr();
                    }

                    @Override
                    public void onNext(Instroction firstCourse) {
                        mHdView.initInstrct(firstCourse);
                    }
                }));
    }

    @Override
    public void getJP() {
        subscriptions.add(ApiManager.getJp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HdJpModle>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mHdView.initEorr();
                    }

                    @Override
                    public void onNext(HdJpModle firstCourse) {
                        mHdView.initJp(firstCourse);
                    }
                }));
    }

    /**
     * courseid is forwarded unchanged to the request.
     */
    @Override
    public void getMd(String courseid) {
        subscriptions.add(ApiManager.getMd(courseid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HdMdModle>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mHdView.initEorr();
                    }

                    @Override
                    public void onNext(HdMdModle firstCourse) {
                        // header row for the list
                        if (firstCourse.getList() != null && firstCourse.getList().size() > 0) {
                            // Only a non-empty list gets a header, so a null or empty list reaches
                            // initmd unchanged.
                            HdMdModle.ListEntity entities = new HdMdModle.ListEntity();
                            entities.setRealName("姓名");
                            entities.setLibraryName("所属图书馆");
                            entities.setPrizeName("获得奖品");
                            // The header is inserted in place at index 0, which shifts the data
                            // rows. With 3 winners the view gets 4 rows and must treat row 0 as
                            // labels. The returned list must support add.
                            firstCourse.getList().add(0, entities);
                        }
                        mHdView.initmd(firstCourse);
                    }
                }));
    }

    @Override
    public void getNeedInfo(int s) {
        subscriptions.add(ApiManager.getNeedInfo(s)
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
}
