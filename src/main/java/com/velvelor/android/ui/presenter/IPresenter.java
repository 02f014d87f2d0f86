/*
 * Lifecycle contract that every presenter here extends, binding one view and later releasing it.
 */
package com.velvelor.android.ui.presenter;

import com.velvelor.android.ui.presenter.iview.IView;

 public interface IPresenter {
         //绑定view
         void attachView(IView view);
         //解除绑定
         void detachView();
 }
