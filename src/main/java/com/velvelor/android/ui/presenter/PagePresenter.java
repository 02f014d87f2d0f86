/*
 * Presenter contract with a single no-argument request for first-page data.
 */
package com.velvelor.android.ui.presenter;

public interface PagePresenter extends IPresenter{
        void getFirstPage();
}
