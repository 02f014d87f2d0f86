/*
 * The home screen shows a five-slot banner and three grids (hot, cool and topic), all filled from
 * one FirstCourse. onViewCreated finds the widgets and builds the adapters in initView, binds the
 * adapters in initAdapte, and seeds the banner with blank image slots. It then attaches a
 * PagePresenterImp and asks it for the first page. initDate is the PageView callback that takes a
 * FirstCourse, caches it, and fills the banner, the counters and the grids. Pull-to-refresh
 * repeats the same presenter request, and onDestroy detaches this view from the presenter.
 */
package com.velvelor.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.activity.ClassifyActivity;
import com.velvelor.android.ui.activity.MoreActivity;
import com.velvelor.android.ui.activity.WebActivity;
import com.velvelor.android.ui.adapter.FirstThemeAdapter;
import com.velvelor.android.ui.adapter.FristCoolAdapter;
import com.velvelor.android.ui.adapter.FristHotAdapter;
import com.velvelor.android.ui.model.CourseListEntity;
import com.velvelor.android.ui.model.FirstCourse;
import com.velvelor.android.ui.presenter.PagePresenter;
import com.velvelor.android.ui.presenter.impl.PagePresenterImp;
import com.velvelor.android.ui.presenter.iview.PageView;
import com.velvelor.android.ui.view.MyGridView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PageView, View.OnClickListener {
    private MyGridView gv_1, gv_2, gv_3, gv_logo_newest, gv_logo_hot, gv_logo_recommand;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private PagePresenter pagePresenter;
    private FristHotAdapter mHotAdapter;
    private FristCoolAdapter mCoolAdapter;
    private FirstThemeAdapter mThemeAdapter;
    private View view;
    /**
     * The two header clicks and the banner's web branch share this field. Each use replaces it
     * with a fresh Bundle before filling it, so no extras carry over from an earlier click.
     */
    private Bundle bundle;
    /**
     * The five banner slots are created once in onViewCreated. Every initDate call reuses these
     * same views, loads new images into them and replaces their click listeners.
     */
    private List<View> mDefaultViews;
    private List<String> mString;
    private TextView tv_1, tv_2;
    private BGABanner home_banner;
    private LinearLayout lin_1, lin_2, lin_3;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent. The root is kept in this field because
        // initView looks up every child through it.
        view = inflater.inflate(R.layout.fragmnet_main, null);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because it creates the three adapters that initAdapte binds. The
        // item listeners it installs read the adapters only when an item is tapped.
        initView();
        initListent();
        initAdapte();
        // The placeholder slots go into the banner before any data arrives. initDate later sets
        // them again with titles.
        mDefaultViews = getViews(5);
        home_banner.setData(mDefaultViews);
        pagePresenter = new PagePresenterImp();
        // The fragment is attached before getFirstPage so that the presenter has this PageView to
        // report to.
        pagePresenter.attachView(this);
        pagePresenter.getFirstPage();
    }

    @Override
    public void initListent() {
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both header counters open MoreActivity and differ only in the string resource passed
        // under "key": tv_2 sends logo_newscourse and tv_1 sends logo_recomand.
        switch (v.getId()) {
            case R.id.tv_2:
                bundle = new Bundle();
                bundle.putString("key", getResources().getString(R.string.logo_newscourse));
                getBaseActivity().openActivity(MoreActivity.class, bundle, 0);
                break;
            case R.id.tv_1:
                bundle = new Bundle();
                bundle.putString("key", getResources().getString(R.string.logo_recomand));
                getBaseActivity().openActivity(MoreActivity.class, bundle, 0);
                break;
        }
    }

    @Override
    public void initEorr() {

    }

    @Override
    public void startAni() {

    }

    @Override
    public void coloseAni() {

    }

    @Override
    public void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipshlayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        home_banner = (BGABanner) view.findViewById(R.id.home_banner);
        lin_1 = (LinearLayout) view.findViewById(R.id.lin_1);
        lin_2 = (LinearLayout) view.findViewById(R.id.lin_2);
        lin_3 = (LinearLayout) view.findViewById(R.id.lin_3);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        gv_1 = (MyGridView) view.findViewById(R.id.gv_1);
        // Hot and cool grid items are handed to the inherited openActivity with request code 0.
        // Each listener reads its adapter at tap time, so it sees whatever list initDate last set.
        gv_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openActivity(mHotAdapter.getItem(position), 0);
            }
        });
        gv_2 = (MyGridView) view.findViewById(R.id.gv_2);
        gv_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openActivity(mCoolAdapter.getItem(position), 0);
            }
        });
        gv_3 = (MyGridView) view.findViewById(R.id.gv_3);
        gv_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The topic item is passed whole under "key".
                bundle.putSerializable("key", mThemeAdapter.getItem(position));
                getBaseActivity().openActivity(ClassifyActivity.class, bundle, 0);
            }
        });
        // The adapters are created here but bound in initAdapte. The hot and cool adapters share
        // the adapter_firstpage item layout.
        mHotAdapter = new FristHotAdapter(getBaseActivity(), R.layout.adapter_firstpage);
        mCoolAdapter = new FristCoolAdapter(getBaseActivity(), R.layout.adapter_firstpage);
        mThemeAdapter = new FirstThemeAdapter(getBaseActivity(), R.layout.adapter_hot_theme);
    }

    /**
     * Inflates count separate copies of view_image with no parent. For example, 5 gives five
     * independent slots, so each slot can hold its own image and listener.
     */
    public List<View> getViews(int count) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            views.add(getBaseActivity().getLayoutInflater().inflate(R.layout.view_image, null));
        }
        return views;
    }

    @Override
    public void initDate(final FirstCourse firstCourse) {
        // The whole FirstCourse is cached under "firstcourse" through the hosting activity before
        // any view is touched.
        getBaseActivity().putCacheSer("firstcourse", firstCourse);
        // This ends the spinner started in onRefresh. The three sections and the banner become
        // visible only once data exists.
        mSwipeRefreshLayout.setRefreshing(false);
        lin_1.setVisibility(View.VISIBLE);
        lin_3.setVisibility(View.VISIBLE);
        lin_2.setVisibility(View.VISIBLE);
        home_banner.setVisibility(View.VISIBLE);
        mString = new ArrayList<>();
        // The loop is fixed at five to match getViews(5). The recommend list needs at least five
        // entries, or get(i) throws IndexOutOfBoundsException; any entries beyond five are
        // ignored.
        for (int i = 0; i < 5; i++) {
            // The index is copied into a final local so the anonymous listener can capture its own
            // slot index.
            final int position = i;
            mString.add(firstCourse.getRecommendList().get(i).getTitle());
            // The cast relies on the root of view_image being an ImageView.
            ImageView imageView = (ImageView) mDefaultViews.get(i);
            // The entry's image path is appended to a fixed host prefix, and Glide loads the
            // result into this slot.
            Glide.with(getBaseActivity()).load("http://img.example/" + firstCourse.getRecommendList().get(i).getImageUrl()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click dispatches on recommendType. "1" opens a course through a
                    // CourseListEntity built from the entry, "0" opens WebActivity with the whole
                    // entry, "2" shows a short toast, and any other value does nothing.
                    if (firstCourse.getRecommendList().get(position).getRecommendType().equals("1")) {
                        CourseListEntity courseListEntity = new CourseListEntity();
                        // courseId arrives as a string, so Integer.parseInt turns "42" into 42. It
                        // throws NumberFormatException if the value is not a decimal integer.
                        courseListEntity.setCourseId(Integer.parseInt(firstCourse.getRecommendList().get(position).getCourseId()));
                        courseListEntity.setCourseName(firstCourse.getRecommendList().get(position).getTitle());
                        openActivity(courseListEntity, 0);
                    } else if (firstCourse.getRecommendList().get(position).getRecommendType().equals("0")) {
                        bundle = new Bundle();
                        bundle.putSerializable("key", firstCourse.getRecommendList().get(position));
                        getBaseActivity().openActivity(WebActivity.class, bundle, 0);
                    } else if (firstCourse.getRecommendList().get(position).getRecommendType().equals("2")) {
                        Toast.makeText(getBaseActivity(), "正在开发中，敬请等待", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // The slots are set again, now with titles in the same order, so title i sits under image
        // i.
        home_banner.setData(mDefaultViews, null, mString);
        // Concatenating with "" produces a String, so setText shows the count (a hot list of 6
        // shows "6"). Passing the bare int would make setText treat it as a resource id.
        tv_1.setText("" + firstCourse.getHotList().size());
        tv_2.setText("" + firstCourse.getCoolList().size());
        mHotAdapter.setDatas(firstCourse.getHotList());
        mCoolAdapter.setDatas(firstCourse.getCoolList());
        mThemeAdapter.setDatas(firstCourse.getTopicList());
    }

    @Override
    public void onRefresh() {
        // The spinner stays on until initDate turns it off after the reload.
        mSwipeRefreshLayout.setRefreshing(true);
        pagePresenter.getFirstPage();
    }

    @Override
    public void initAdapte() {
        gv_1.setAdapter(mHotAdapter);
        gv_2.setAdapter(mCoolAdapter);
        gv_3.setAdapter(mThemeAdapter);

    }

    @Override
    public void onDestroy() {
        // The fragment is detached before super.onDestroy so that the presenter drops its
        // reference to this fragment.
        pagePresenter.detachView();
        super.onDestroy();
    }
}
