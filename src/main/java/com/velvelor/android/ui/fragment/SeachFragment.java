/*
 * The search screen has two grids: keywords from SearchPresenterImp, and a history list read from
 * the activity's cache as one comma-separated string. onViewCreated finds the views, sets the
 * listeners and creates the adapters. It then requests keywords and registers with AccountUtils so
 * that sarchChange can reload the history. The history block is shown at start only when the cache
 * holds a value. Tapping either grid opens ResultActivity with the chosen text under "key", while
 * the button opens it with no extras.
 */
package com.velvelor.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.activity.ResultActivity;
import com.velvelor.android.ui.adapter.HistoryAdapter;
import com.velvelor.android.ui.adapter.SearchAdapter;
import com.velvelor.android.ui.model.Search;
import com.velvelor.android.ui.presenter.SearchPresenter;
import com.velvelor.android.ui.presenter.impl.SearchPresenterImp;
import com.velvelor.android.ui.presenter.iview.SearchView;
import com.velvelor.android.ui.utils.AccountUtils;
import com.velvelor.android.ui.utils.AppConfig;
import com.velvelor.android.ui.view.MyGridView;

import java.util.Arrays;
import java.util.List;

public class SeachFragment extends BaseFragment implements SearchView, View.OnClickListener, AccountUtils.OnSarchChange {
    /**
     * myGridView holds the presenter's keywords, and mGridView holds the cached history.
     */
    private MyGridView myGridView, mGridView;
    private Button fragment_btn_search;
    private SearchAdapter mSearchAdapter;
    private HistoryAdapter historyAdapter;
    /**
     * list_hot wraps the history grid and list_search wraps the keyword grid. Each is made visible
     * only in response to data.
     */
    private LinearLayout list_hot, list_search;
    private SearchPresenter searchPresenter;
    private View view;

    public static SeachFragment newInstance() {
        return new SeachFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_seach, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListent();
        initAdapte();
        searchPresenter = new SearchPresenterImp();
        searchPresenter.attachView(this);
        searchPresenter.getSearch();
        // Registration happens after the adapters exist, because sarchChange writes into
        // historyAdapter.
        AccountUtils.registerwriteSearchChange(this);
        // A null cache entry means there is no history yet, so the history block stays as the
        // layout left it.
        if (getBaseActivity().getCacheStr(AppConfig.key_search_member) != null) {
            list_hot.setVisibility(View.VISIBLE);
            initHistorySearch();
        }
    }

    @Override
    public void initListent() {
        // Both listeners read their adapters only at tap time, so it does not matter that
        // initAdapte creates the adapters afterwards.
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("key", mSearchAdapter.getItem(position).getTitle());
                getBaseActivity().openActivity(ResultActivity.class, bundle, 0);
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("key", historyAdapter.getItem(position));
                getBaseActivity().openActivity(ResultActivity.class, bundle, 0);
            }
        });
        fragment_btn_search.setOnClickListener(this);
    }

    @Override
    public void initEorr() {

    }

    @Override
    public void initDate(Search search) {
        // The keyword section is revealed and the adapter's data is replaced with the returned
        // keywords.
        list_search.setVisibility(View.VISIBLE);
        mSearchAdapter.setDatas(search.getKeywords());
    }

    @Override
    public void initView() {
        // getView() returns the same root as the view field here, because onViewCreated runs only
        // after onCreateView has returned it.
        mGridView = (MyGridView) getView().findViewById(R.id.logo_hot_library);
        fragment_btn_search = (Button) view.findViewById(R.id.fragment_btn_search);
        list_search = (LinearLayout) view.findViewById(R.id.list_search);
        list_hot = (LinearLayout) view.findViewById(R.id.list_hot);
        myGridView = (MyGridView) view.findViewById(R.id.fragmemnt_gv_seach);
    }

    public void initAdapte() {
        mSearchAdapter = new SearchAdapter(getBaseActivity(), R.layout.view_text);
        myGridView.setAdapter(mSearchAdapter);
        historyAdapter = new HistoryAdapter(getBaseActivity(), R.layout.view_text);
        mGridView.setAdapter(historyAdapter);
    }

    @Override
    public void initHot() {
        list_search.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_btn_search:
                // No bundle is passed, so ResultActivity receives no "key".
                getBaseActivity().openActivity(ResultActivity.class);
                break;
        }
    }

    @Override
    public void initHistorySearch() {
        // The cached string is split on commas and wrapped in a fixed-size list. For example,
        // "java,android" gives two items, and String.split drops any trailing empty pieces.
        List<String> history = Arrays.asList(getBaseActivity().getCacheStr(AppConfig.key_search_member).split(","));

        historyAdapter.setDatas(history);

    }

    @Override
    public void sarchChange() {
        // The first change reveals the history block, and every change reloads the list from the
        // cache.
        if (list_hot.getVisibility() != View.VISIBLE) {
            list_hot.setVisibility(View.VISIBLE);
        }
        initHistorySearch();
    }

    @Override
    public void onDestroy() {
        searchPresenter.detachView();
        super.onDestroy();
        // Unregistering here keeps the registration made in onViewCreated from outliving the
        // fragment.
        AccountUtils.unregisterSearchChange(this);
    }
}
