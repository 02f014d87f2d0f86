/*
 * View contract that returns a String array from initDate and receives a Version.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.Version;

public interface VersionView extends IView {
    String[] initDate();
    void initVersion(Version version);
}
