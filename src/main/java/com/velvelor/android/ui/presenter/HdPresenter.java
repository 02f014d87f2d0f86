/*
 * Presenter contract adding four requests: two take no arguments, one takes a phone, one an int
 * user id.
 */
package com.velvelor.android.ui.presenter;

public interface HdPresenter extends IPresenter {

        void getInstrct();

        void getJP();

        void getMd(String phone);

        void getNeedInfo(int userId);
}
