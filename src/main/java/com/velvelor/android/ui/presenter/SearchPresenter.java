/*
 * Presenter contract with one no-argument search request on top of the attach/detach lifecycle.
 */
package com.velvelor.android.ui.presenter;

public interface SearchPresenter extends IPresenter{

    void getSearch();
}
