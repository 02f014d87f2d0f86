/*
 * View callbacks that receive Search data, plus initHot and initHistorySearch, which take no
 * arguments.
 */
package com.velvelor.android.ui.presenter.iview;

import com.velvelor.android.ui.model.Search;

public interface SearchView  extends IView{
    void initHot();
    void initDate (Search search);
    void initHistorySearch();
}
