/*
 * Drives an HdView with four ApiManager requests: two without arguments, one by phone and one by
 * user id. Every request runs on the IO scheduler, delivers on the Android main thread, and is
 * added to one shared composite, so detachView cancels whichever are still in flight. Each success
 * maps to its own init method on the view, while every failure goes to the same initEorr. The
 * phone request also reshapes its list before handing it over.
 */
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

public class HdPresenterImp implements HdPresenter {


    private HdView mHdView;

    /**
     * Shared by all four requests. clear() in detachView unsubscribes them but keeps the composite
     * usable for later calls.
     */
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
        subscriptions.add(ApiManager.getInstrct()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Instroction>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped here; onError ends the stream, so no onNext
                        // arrives after it.
                        mHdView.initEorr();
                    }

                    @Override
                    public void onNext(Instroction instroction) {
                        mHdView.initInstrct(instroction);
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
                    public void onNext(HdJpModle jp) {
                        mHdView.initJp(jp);
                    }
                }));
    }

    /**
     * phone is forwarded unchanged to the request.
     */
    @Override
    public void getMd(String phone) {
        subscriptions.add(ApiManager.getMd(phone)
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
                    public void onNext(HdMdModle md) {
                        // header row for the list
                        if (md.getList() != null && md.getList().size() > 0) {
                            // The guard skips null and empty lists, and the view then gets the
                            // model unchanged. Otherwise a list of 3 entries becomes 4, with this
                            // label row at index 0 and every real entry shifted down by one.
                            HdMdModle.ListEntity header = new HdMdModle.ListEntity();
                            // The three Chinese labels name the columns: the person's name, their
                            // library, and the prize won.
                            header.setRealName("姓名");
                            header.setLibraryName("所属图书馆");
                            header.setPrizeName("获得奖品");
                            // add(0, …) changes the model's own list in place, so any other holder
                            // of that list also sees the label row.
                            md.getList().add(0, header);
                        }
                        mHdView.initmd(md);
                    }
                }));
    }

    @Override
    public void getNeedInfo(int userId) {
        subscriptions.add(ApiManager.getNeedInfo(userId)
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
                    public void onNext(Result result) {
                        // The Result goes through untouched; unlike getMd, no post-processing
                        // happens here.
                        mHdView.initNeed(result);
                    }
                }));
    }
}
