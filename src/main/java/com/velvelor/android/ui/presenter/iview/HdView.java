/*
 * View callbacks whose parameter types match what ApiManager.getInstrct, getJp and getMd return.
 * It also has initNeed, which takes a Result, and showDialog.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.HdJpModle;
import com.velvelor.android.ui.model.HdMdModle;
import com.velvelor.android.ui.model.Instroction;
import com.velvelor.android.ui.model.Result;

public interface HdView extends IView{
    void initInstrct(Instroction instroction);
    void initJp(HdJpModle jp);
    void initmd(HdMdModle md);
    void initNeed(Result result);
    void showDialog();
}
