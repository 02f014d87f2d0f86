/*
 * View callbacks for a Result from initUpdateUserPwd and for showing and closing a dialog.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.Result;

public interface KonwView extends IView{
    void initUpdateUserPwd(Result result);

    void showDialog();

    void closeDialog();
}
