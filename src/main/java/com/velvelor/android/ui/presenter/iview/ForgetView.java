package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.Result;

public interface ForgetView  extends IView {
    void initYZM(Result result);
    void initCheckUserYZM(Result college);
    void initSendEorr() ;
    void showDialog();
    void closeDialog();
}
