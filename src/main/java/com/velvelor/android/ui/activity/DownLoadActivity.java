/*
 * Shows a two-tab download screen: a ViewPager filled by DownLoadAdapter, linked to a TabLayout
 * whose tabs come from the titles returned by initDate(). onCreate sets the layout, and initView
 * finds the views and installs the toolbar. initListent then builds the pager, which needs those
 * views to exist. Every MainView callback is an empty body here, so nothing outside this class
 * changes the screen after setup.
 */
package com.velvelor.android.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.DownLoadAdapter;
import com.velvelor.android.ui.model.LibraryUser;
import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.presenter.iview.MainView;

import java.util.List;

public class DownLoadActivity extends BaseActivity implements MainView, View.OnClickListener {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private TextView activity_title_text;
    private ImageView acitivy_btn_user;
    private ImageView activity_btn_back;

    private List<Fragment> mArray;
    private List<String> mString;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setStatusBar();

        initView();
        initListent();
    }

    @Override
    public void initDate(LibraryUser libraryUser) {

    }

    @Override
    public void initView() {

        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        activity_title_text.setText("下载");

        activity_btn_back.setImageResource(R.mipmap.fanhui);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The toolbar must be found before setSupportActionBar, which is why this comes after the
        // findViewById calls.
        setSupportActionBar(toolbar);
    }

    @Override
    public void initListent() {
        activity_btn_back.setOnClickListener(this);


        // The no-argument initDate() gives the two tab titles, so the adapter gets two pages. Any
        // offscreen limit of one or more keeps both pages alive, so the 4 here changes nothing
        // beyond that.
        viewPager.setAdapter(new DownLoadAdapter(getSupportFragmentManager(),this, initDate()));
        viewPager.setOffscreenPageLimit(4);
        // setupWithViewPager creates one tab per adapter page, titled from the adapter, so it must
        // follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        setTabColoor();
    }


    //设置tab选择器
    private void setTabColoor() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        int mSelect=getResources().getColor(R.color.title_checkon);
        int mIng=getResources().getColor(R.color.title_checkoff);
        // The first argument colours unselected tabs (title_checkoff) and the second colours the
        // selected tab (title_checkon).
        tabLayout.setTabTextColors(mIng,mSelect);
    }


    @Override
    public void startAni() {

    }

    @Override
    public void coloseAni() {

    }

    @Override
    public void initEorr() {

    }

    @Override
    public void initNeed(Result result) {

    }

    @Override
    public String[] initDate() {
        return new String[]{"已完成", "未完成"};
    }


    /**
     * Looks up a string resource by its id through the activity's Resources.
     */
    public String getResour(int rid) {
        return getResources().getString(rid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_btn_back:
                finish();
                break;
        }
    }

}
