/*
 * Lists downloads that have not finished, STARTED and STOPPED alike. onCreateView attaches a
 * FinishAdapter to download_lv, and onResume reloads the rows from the downloadInfo table whenever
 * the page returns, so state changes made elsewhere appear on return.
 */
package com.velvelor.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.activity.MyApplication;
import com.velvelor.android.ui.adapter.FinishAdapter;
import com.velvelor.android.ui.down.DownloadInfo;

import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 未完成: downloads that have not finished.
 */
public class DownLoadFragment extends BaseFragment {
    private FinishAdapter finishAdapter;

    public static DownLoadFragment newInstance() {
        return new DownLoadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        // Built in onCreateView, which runs before onResume, so the reload always finds the
        // adapter.
        finishAdapter = new FinishAdapter(getActivity(), R.layout.adapter_finish);
        ((ListView) view.findViewById(R.id.download_lv)).setAdapter(finishAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            finishAdapter.setDatas(x.getDb(MyApplication.getInstance().getDaoConfig())
                    .selector(DownloadInfo.class).where("state", "!=", DownloadInfo.FINISHED).findAll());
        } catch (DbException e) {
            // A query failure is only logged, and the list keeps its previous rows.
            e.printStackTrace();
        }
    }
}
