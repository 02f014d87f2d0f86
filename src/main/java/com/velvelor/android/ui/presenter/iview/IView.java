/*
 * Base view contract that every view interface below extends. VideoPresenterImp calls initEorr
 * when a request fails.
 */
package com.velvelor.android.ui.presenter.iview;

public interface IView {
    void initView();
    void initListent();
    void initEorr();
}
