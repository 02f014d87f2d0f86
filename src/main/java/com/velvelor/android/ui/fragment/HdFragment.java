/*
 * onCreateView inflates fragment_hd and keeps its root. onViewCreated then finds the three grids,
 * gives each its own adapter, attaches the presenter and sends three requests in a row. Each reply
 * arrives through its own callback, initInstrct, initJp or initmd, which replaces that grid's
 * data; the other HdView callbacks do nothing here. The presenter is detached in onDestroy.
 */
package com.velvelor.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.HdInstrcAdapter;
import com.velvelor.android.ui.adapter.HdJpAdapter;
import com.velvelor.android.ui.adapter.HdMdAdapter;
import com.velvelor.android.ui.model.HdJpModle;
import com.velvelor.android.ui.model.HdMdModle;
import com.velvelor.android.ui.model.Instroction;
import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.presenter.HdPresenter;
import com.velvelor.android.ui.presenter.impl.HdPresenterImp;
import com.velvelor.android.ui.presenter.iview.HdView;
import com.velvelor.android.ui.view.MyGridView;

//二维码:活动说明、奖品、获奖名单
public class HdFragment extends BaseFragment implements HdView {
    private MyGridView hd_instrc_list, hd_jp_list, hd_md_list;
    private HdInstrcAdapter mInstrcAdapter;
    private HdJpAdapter mJpAdapter;
    private HdMdAdapter mMdAdapter;
    private HdPresenter hdPresenter;
    private View view;

    public static HdFragment newInstance() {
        return new HdFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so container gives the root no layout params; the root is
        // kept in the field for initView.
        view = inflater.inflate(R.layout.fragment_hd, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views come first, then adapters, then the presenter, and the requests go out last, so
        // their replies find the adapters in place.
        initView();
        initListent();
        initAdapte();
        hdPresenter = new HdPresenterImp();
        hdPresenter.attachView(this);
        hdPresenter.getInstrct();
        hdPresenter.getJP();
        hdPresenter.getMd("");
    }

    @Override
    public void initView() {
        hd_instrc_list = (MyGridView) view.findViewById(R.id.hd_instrc_list);
        hd_jp_list = (MyGridView) view.findViewById(R.id.hd_jp_list);
        hd_md_list = (MyGridView) view.findViewById(R.id.hd_md_list);
    }

    public void initAdapte() {
        mInstrcAdapter = new HdInstrcAdapter(getBaseActivity(), R.layout.adapter_hd);
        hd_instrc_list.setAdapter(mInstrcAdapter);
        mJpAdapter = new HdJpAdapter(getBaseActivity(), R.layout.adapter_hd);
        hd_jp_list.setAdapter(mJpAdapter);
        mMdAdapter = new HdMdAdapter(getBaseActivity(), R.layout.adapter_hd_md);
        hd_md_list.setAdapter(mMdAdapter);
    }

    @Override
    public void initListent() {

    }

    @Override
    public void initEorr() {

    }

    @Override
    public void initInstrct(Instroction instroction) {
        mInstrcAdapter.setDatas(instroction.getList());
    }

    @Override
    public void initJp(HdJpModle jp) {
        mJpAdapter.setDatas(jp.getList());
    }

    @Override
    public void initmd(HdMdModle md) {
        mMdAdapter.setDatas(md.getList());
    }

    @Override
    public void initNeed(Result result) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void onDestroy() {
        // Detached in onDestroy rather than onDestroyView, so the presenter stays attached while
        // only the view is torn down.
        hdPresenter.detachView();
        super.onDestroy();
    }
}
