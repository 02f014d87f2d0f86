/*
 * Shows course search results for the text typed into the box. Results are fetched through
 * ResultPresenter and shown in a JazzyListView with a footer that loads further pages. The initial
 * search comes from the intent, the search icon or an idle scroll onto the footer. Each of these
 * calls getSearchCourse with the shared page counter index, and the presenter answers through
 * initDate. initDate either replaces or appends the list, records first-page queries in a cached
 * search history, and moves the counter on or resets it based on page size.
 */
package com.velvelor.android.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.CourseAdapter;
import com.velvelor.android.ui.model.Course;
import com.velvelor.android.ui.presenter.ResultPresenter;
import com.velvelor.android.ui.presenter.impl.ResultPresenterImp;
import com.velvelor.android.ui.presenter.iview.ResultView;
import com.velvelor.android.ui.utils.AccountUtils;
import com.velvelor.android.ui.utils.AppConfig;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.Arrays;

import rx.functions.Action1;
import rx.functions.Func1;

public class ResultActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener, ResultView {
    private ImageView activity_btn_back;
    private TextView activity_title_text;
    private JazzyListView search_listView;
    private CourseAdapter mCourseAdapter;
    private ImageView activity_result_reseach;
    private EditText activity_result_edit;
    private ResultPresenter resultPresenter;
    private View mFooterView;
    /**
     * Page number for the next request. A value of 1 means the next result replaces the list and
     * is recorded in history, and it also means no further page is expected. initDate advances it
     * after a full page and resets it after a short one.
     */
    private int index = 1;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setStatusBar();
        resultPresenter = new ResultPresenterImp();
        resultPresenter.attachView(this);
        initView();
        initListent();
        initAdapter();
        // A term passed in the starting intent under "key" is put in the box and searched at once
        // as page 1, so the screen opens with results.
        if (getIntent().getExtras().getString("key") != null) {
            activity_result_edit.setText(getIntent().getExtras().getString("key"));
            resultPresenter.getSearchCourse(getText(), index);
        }
    }

    @Override
    public void initAdapter() {
        mCourseAdapter = new CourseAdapter(this, R.layout.adapter_public);
        search_listView.setAdapter(mCourseAdapter);
        search_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openActivity(mCourseAdapter.getItem(position), 1);

            }
        });
    }

    @Override
    public void initListent() {
        activity_btn_back.setOnClickListener(this);
        activity_result_reseach.setOnClickListener(this);
        //监听输入的内容
        RxTextView.textChangeEvents(activity_result_edit)
                .map(new Func1<TextViewTextChangeEvent, Boolean>() {
                    @Override
                    public Boolean call(TextViewTextChangeEvent textViewTextChangeEvent) {
                        return !TextUtils.isEmpty(textViewTextChangeEvent.text());
                    }
                }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    activity_result_reseach.setVisibility(View.VISIBLE);
                } else {
                    activity_result_reseach.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void initView() {
        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);

        activity_title_text.setText("搜索");
        activity_btn_back.setImageResource(R.mipmap.fanhui);
        activity_result_reseach = (ImageView) findViewById(R.id.activity_result_reseach);
        activity_result_edit = (EditText) findViewById(R.id.activity_result_edit);
        search_listView = (JazzyListView) findViewById(R.id.search_listview);
        search_listView.setOnScrollListener(this);
        // canFooterAutoLoadMore always returns true, so the footer is always added. Its layLoading
        // spinner and btnLoadMore button are toggled by scrolling and by initDate.
        if (canFooterAutoLoadMore()) {
            mFooterView = View.inflate(this, R.layout.comm_lay_footerview, null);
            search_listView.addFooterView(mFooterView);
        }
    }

    @Override
    public void initEorr() {
        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Flings are ignored, so paging is decided only once scrolling settles.
        if (scrollState == SCROLL_STATE_FLING) {

            return;
        }
        if (scrollState == SCROLL_STATE_IDLE && canFooterAutoLoadMore()) {
            // Walks back from the last visible child, one step per footer view, to see whether the
            // footer is on screen. With the single footer here, only the last child is compared.
            for (int i = 0; i < search_listView.getFooterViewsCount(); i++) {
                if (search_listView.getChildAt(search_listView.getChildCount() - i - 1) == mFooterView) {
                    // When index is 1, the last page was short or no page has advanced it, so
                    // nothing more is loaded. Otherwise the spinner replaces the button and the
                    // page held in index is requested, provided the box is not empty.
                    if (index != 1) {
                        View layLoading = mFooterView.findViewById(R.id.layLoading);
                        TextView btnLoadMore = (TextView) mFooterView.findViewById(R.id.btnLoadMore);
                        layLoading.setVisibility(View.VISIBLE);
                        btnLoadMore.setVisibility(View.GONE);
                        if (isSearchIconShown()) {
                            resultPresenter.getSearchCourse(getText(), index);
                        }
                    }
                    return;
                }
            }
        }
    }

    private Boolean canFooterAutoLoadMore() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_result_reseach:
                // Resetting to page 1 makes initDate replace the list and record the query instead
                // of appending.
                index = 1;
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the tapped icon's window token before searching.
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                resultPresenter.getSearchCourse(getText(), index);
                break;
            case R.id.activity_btn_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    private String getText() {
        return activity_result_edit.getText().toString();
    }

    @Override
    public void initDate(Course course) {

        // On page 1 the query is added to the comma-separated history in the cache unless it is
        // already there. For example, history "java,art" splits to [java, art], so the query "art"
        // leaves it alone, while "math" stores "java,art,math". writeSearchChange is called only
        // when the history actually changes.
        if (index == 1) {
            String str = getCacheStr(AppConfig.key_search_member);
            if (str != null) {
                if (!Arrays.asList(str.split(",")).contains(getText())) {
                    StringBuilder sb = new StringBuilder(str);
                    sb.append("," + getText());
                    putCacheStr(AppConfig.key_search_member, sb.toString());
                    AccountUtils.writeSearchChange();
                }
            } else {
                putCacheStr(AppConfig.key_search_member, getText());
                AccountUtils.writeSearchChange();
            }


            mCourseAdapter.setDatas(course.getCourseList());
        } else {
            mCourseAdapter.addMoreDatas(course.getCourseList());
        }
        // A page of fewer than 10 courses is taken as the last one. index goes back to 1, which
        // stops auto-loading, and the footer shows the button instead of the spinner. A full page
        // of 10 moves index on, for example from 1 to 2, so the next idle scroll onto the footer
        // asks for page 2.
        if (course.getCourseList().size() < 10) {
            index = 1;
            View layLoading = mFooterView.findViewById(R.id.layLoading);
            TextView btnLoadMore = (TextView) mFooterView.findViewById(R.id.btnLoadMore);
            layLoading.setVisibility(View.GONE);
            btnLoadMore.setVisibility(View.VISIBLE);
        } else {
            index++;
        }

    }

    private Boolean isSearchIconShown() {
        return activity_result_reseach.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDestroy() {
        // Drops the presenter's link to this view before the activity is torn down.
        resultPresenter.detachView();
        super.onDestroy();
    }
}
