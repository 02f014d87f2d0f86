/*
 * Presenter contract with two requests, one without arguments and one keyed by an int user id.
 */
package com.velvelor.android.ui.presenter;

public interface MainPresenter extends IPresenter{

    void getLibarary();

    void getNeedInfo(int userId);
}
