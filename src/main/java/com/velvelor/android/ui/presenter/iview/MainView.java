/*
 * View callbacks for LibraryUser data, animation control and a Result. initDate is overloaded: one
 * form takes a LibraryUser, the other returns a String array.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.LibraryUser;
import com.velvelor.android.ui.model.Result;

public interface MainView extends IView{
    void initDate(LibraryUser libraryUser);
    void startAni();
    void coloseAni();
    String[] initDate();
    void initNeed(Result result);
}
