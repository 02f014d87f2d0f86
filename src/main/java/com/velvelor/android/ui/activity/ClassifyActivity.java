/*
 * Loads one topic's courses into a JazzyListView, page by page, through a ResultPresenter.
 * onCreate attaches the presenter and builds the views and adapter, then requests the first page
 * if the intent carries a topic under "key". Later pages are requested from onScrollStateChanged
 * when the list stops with the footer on screen. Results come back through initDate, or initEorr
 * on failure. The field index is shared by both paths: the scroll handler requests that page, and
 * initDate uses it to choose between replacing and appending rows, then advances or resets it.
 */
package com.velvelor.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.CourseAdapter;
import com.velvelor.android.ui.model.Course;
import com.velvelor.android.ui.model.FirstCourse;
import com.velvelor.android.ui.presenter.ResultPresenter;
import com.velvelor.android.ui.presenter.impl.ResultPresenterImp;
import com.velvelor.android.ui.presenter.iview.ResultView;
import com.twotoasters.jazzylistview.JazzyListView;

/**
 * Shows the course list for one topic, one page at a time. index is the next page to request; it
 * is 1 before the first page and again after the last (short) page, when no more pages are loaded.
 */
public class ClassifyActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener, ResultView {
    private JazzyListView search_listView;
    private LinearLayout linearLayout;
    private ImageView activity_btn_back;
    private CourseAdapter mCourseAdapter;
    private TextView activity_title_text;
    private ResultPresenter resultPresenter;
    private View mFooterView;
    private Bundle bundle;
    private int index=1;
    private FirstCourse.TopicListEntity topicListEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        setStatusBar();

        // The presenter is attached before the views exist, but the first request is made only
        // after initView and initAdapter, because initDate needs mCourseAdapter and mFooterView.
        resultPresenter=new ResultPresenterImp();
        resultPresenter.attachView(this);

        initView();
        initListent();
        initAdapter();

        // Without a topic under "key", no page is requested and the list stays empty, while the
        // title keeps its layout text.
        if (getIntent().getExtras().getSerializable("key")!=null){
            topicListEntity= (FirstCourse.TopicListEntity) getIntent().getExtras().getSerializable("key");
            activity_title_text.setText(topicListEntity.getTopicName());
            resultPresenter.getCourse(topicListEntity.getTopicId(),index);
        }

    }







    @Override
    public void initAdapter() {
        // initView must run first, because search_listView is only found there.
        mCourseAdapter=new CourseAdapter(this, R.layout.adapter_public);
        search_listView.setAdapter(mCourseAdapter);
        search_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped course is passed to BaseActivity.openActivity together with the value
                // 1.
                openActivity(mCourseAdapter.getItem(i),1);
            }
        });
    }

    @Override
    public void initListent() {
        activity_btn_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        linearLayout = (LinearLayout) findViewById(R.id.lin_title);
        // The lin_title row in the shared activity_result layout is hidden, leaving only the back
        // button and title.
        linearLayout.setVisibility(View.GONE);

        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);


        activity_btn_back.setImageResource(R.mipmap.fanhui);
        search_listView = (JazzyListView)findViewById(R.id.search_listview);
        search_listView.setOnScrollListener(this);
        // The footer is added before initAdapter calls setAdapter, because older Android versions
        // require footers to be added before an adapter is set.
        if (canFooterAutoLoadMore()) {
            mFooterView = View.inflate(this, R.layout.comm_lay_footerview, null);
            search_listView.addFooterView(mFooterView);
        }
    }

    @Override
    public void initEorr() {
        // Load failures only show a short toast, and index keeps its value, so the same page is
        // requested again on the next idle scroll.
        Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滚动且页脚可见时加载下一页
        if (scrollState == SCROLL_STATE_IDLE) {
            // Page 1 is requested in onCreate. index is above 1 only while the last page loaded was
            // full, so after a short page no scroll loads anything more.
            if (canFooterAutoLoadMore()) {
                // getChildAt counts only the visible children, so this compares the last
                // getFooterViewsCount() visible rows, from the bottom, against mFooterView. With 8
                // rows visible and one footer, only child 7 is checked. A match means the footer
                // is on screen.
                for (int i = 0; i < search_listView.getFooterViewsCount(); i++)
                    if (search_listView.getChildAt(search_listView.getChildCount() - i - 1) == mFooterView) {
                        if(index!=1) {
                            // The footer's spinner replaces its button while the request runs, and
                            // initDate swaps them back once a short page arrives.
                            View layLoading = mFooterView.findViewById(R.id.layLoading);
                            TextView btnLoadMore = (TextView) mFooterView.findViewById(R.id.btnLoadMore);
                            layLoading.setVisibility(View.VISIBLE);
                            btnLoadMore.setVisibility(View.GONE);
                            resultPresenter.getCourse(topicListEntity.getTopicId(), index);
                        }
                        break;
                    }
            }
        }
    }


    private Boolean canFooterAutoLoadMore(){
        // Always returns true, so the footer is always added and the idle-scroll check always
        // runs.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_btn_back:
                finish();
                break;
        }
    }

    @Override
    public void initDate(Course course) {
        if (this.index==1) {
            // index is 1 on the first load and again after the last page, so the adapter's rows
            // are replaced rather than appended.
            mCourseAdapter.setDatas(course.getCourseList());
        }else {
            mCourseAdapter.addMoreDatas(course.getCourseList());
        }
        // Pages hold 10 items. A full page advances index, for example from 1 to 2 after ten
        // courses. A shorter page is the last: index goes back to 1 and the footer spinner is
        // swapped for the button.
        if (course.getCourseList().size()<10){
            index = 1;
            // mFooterView is never null here, because canFooterAutoLoadMore always adds it.
            View layLoading = mFooterView.findViewById(R.id.layLoading);
            TextView btnLoadMore = (TextView) mFooterView.findViewById(R.id.btnLoadMore);
            layLoading.setVisibility(View.GONE);
            btnLoadMore.setVisibility(View.VISIBLE);
        }else {
            index++;
        }
    }

    @Override
    protected void onDestroy() {
        resultPresenter.detachView();
        super.onDestroy();
    }
}
