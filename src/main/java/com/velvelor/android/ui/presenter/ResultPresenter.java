/*
 * Presenter contract for paged course lists, fetched either by category id or by search keyword.
 */
package com.velvelor.android.ui.presenter;

public interface ResultPresenter extends IPresenter{
    void getCourse(int categoryId, int page);
    void getSearchCourse(String keyword,int page);
}
