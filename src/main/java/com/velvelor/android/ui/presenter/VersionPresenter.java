/*
 * Presenter contract with a single no-argument request for version information.
 */
package com.velvelor.android.ui.presenter;

public interface VersionPresenter extends IPresenter{
    void getVersion();
}
