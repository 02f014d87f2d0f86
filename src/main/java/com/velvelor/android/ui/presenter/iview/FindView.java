/*
 * View callbacks that receive a Result through initNewPss and show or close a dialog.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.Result;

public interface FindView extends IView{
    void initNewPss(Result result);
    void showDialog();
    void closeDialog();
}
