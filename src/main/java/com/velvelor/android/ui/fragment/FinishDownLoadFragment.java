/*
 * Lists FINISHED downloads and reloads them from the database on every resume. The finish_edit
 * label toggles edit mode and passes it to the adapter. Rows report child clicks back through
 * onItemChildClick, which acts only on file_delete.
 */
package com.velvelor.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.activity.MyApplication;
import com.velvelor.android.ui.adapter.FinishAdapter;
import com.velvelor.android.ui.adapter.base.BGAOnItemChildClickListener;
import com.velvelor.android.ui.down.DownloadInfo;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.File;

/**
 * 已完成: finished downloads; in edit mode a row's delete removes the row and its file.
 */
public class FinishDownLoadFragment extends BaseFragment implements View.OnClickListener, BGAOnItemChildClickListener {
    private TextView finish_edit;
    private FinishAdapter finishAdapter;
    private boolean isEdit = false;
    private DbManager db;

    public static FinishDownLoadFragment newInstance() {
        return new FinishDownLoadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finish, container, false);
        // One handle serves both the reload in onResume and the deletes.
        db = x.getDb(MyApplication.getInstance().getDaoConfig());
        finish_edit = (TextView) view.findViewById(R.id.finish_edit);
        finish_edit.setOnClickListener(this);
        finishAdapter = new FinishAdapter(getActivity(), R.layout.adapter_finish);
        // Registered before the list is shown, so every bound row reports its child clicks to this
        // fragment.
        finishAdapter.setOnItemChildClickListener(this);
        ((ListView) view.findViewById(R.id.finish_lv)).setAdapter(finishAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            finishAdapter.setDatas(db.selector(DownloadInfo.class).where("state", "=", DownloadInfo.FINISHED).findAll());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only finish_edit registers this listener, so each click flips the mode and the label
        // swaps between 编辑 and 完成.
        isEdit = !isEdit;
        finish_edit.setText(isEdit ? "完成" : "编辑");
        finishAdapter.setIsEdit(isEdit);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        if (childView.getId() == R.id.file_delete) {
            // The position comes from the row's helper, which is rewritten on each bind, so it
            // indexes the adapter's current list.
            DownloadInfo info = finishAdapter.getItem(position);
            try {
                // The row is deleted first: if that throws, neither the file nor the list entry is
                // touched.
                db.delete(info);
                // The result of File.delete is not checked, so the entry leaves the list even when
                // the file is already gone.
                new File(info.getFileSavePath()).delete();
                finishAdapter.removeItem(position);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
