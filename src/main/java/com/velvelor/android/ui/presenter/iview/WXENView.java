/*
 * View with one extra callback, initDate, which receives a Result.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.Result;

public interface WXENView extends IView{
    void initDate(Result result);
}
