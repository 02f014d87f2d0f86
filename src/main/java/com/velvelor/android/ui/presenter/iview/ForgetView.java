/*
 * View callbacks for two Result handlers, an initSendEorr beside IView's initEorr, and dialog
 * control.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.Result;

public interface ForgetView  extends IView {
    void initYZM(Result result);
    void initCheckUserYZM(Result result);
    void initSendEorr() ;
    void showDialog();
    void closeDialog();
}
