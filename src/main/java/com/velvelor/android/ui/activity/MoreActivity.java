/*
 * Shows a list of courses taken from the FirstCourse cached under "firstcourse". The intent extra
 * "key" becomes the screen title and chooses the list: the cool list when it equals the
 * logo_newscourse string, otherwise the hot list. Tapping a row opens that item through
 * openActivity, and the back button finishes the screen.
 */
package com.velvelor.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.CourseAdapter;
import com.velvelor.android.ui.model.FirstCourse;
import com.velvelor.android.ui.presenter.ResultPresenter;
import com.velvelor.android.ui.presenter.iview.IView;
import com.twotoasters.jazzylistview.JazzyListView;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener, IView {
    private FirstCourse firstCourse;
    private LinearLayout linearLayout;
    private View mFooterView;
    private JazzyListView search_listView;
    private CourseAdapter mCourseAdapter;
    private ImageView activity_btn_back;
    private Bundle bundle;
    private ResultPresenter resultPresenter;
    private TextView activity_title_text;
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setStatusBar();
        initView();
        initListent();
        // initAdapter must come after initView, which assigns search_listView, and before the
        // branch below, which fills mCourseAdapter.
        initAdapter();
        // getExtras is used directly, so the starting intent must carry extras; when "key" is
        // absent the title and list stay empty.
        if (getIntent().getExtras().getString("key") != null) {
            firstCourse = (FirstCourse) getCacheSer("firstcourse");
            activity_title_text.setText(getIntent().getExtras().getString("key"));
            // The comparison uses the title text just set from "key", so the choice follows the
            // exact string of that extra.
            if (firstCourse != null && activity_title_text.getText().toString().equals(getResources().getString(R.string.logo_newscourse))) {
                mCourseAdapter.setDatas(firstCourse.getCoolList());
            } else {
                if (firstCourse != null) {
                    mCourseAdapter.setDatas(firstCourse.getHotList());
                } else {
                    Toast.makeText(getApplicationContext(), "nulll", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 初始化Adapter
     */
    public void initAdapter() {
        mCourseAdapter = new CourseAdapter(this, R.layout.adapter_public);
        search_listView.setAdapter(mCourseAdapter);
        search_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header view is added, so the list position indexes the adapter directly.
                openActivity(mCourseAdapter.getItem(position), 1);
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
        linearLayout.setVisibility(View.GONE);
        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        activity_btn_back.setImageResource(R.mipmap.fanhui);
        search_listView = (JazzyListView) findViewById(R.id.search_listview);
        //判断是否添加底部的加载布局
        if (canFooterAutoLoadMore()) {
            mFooterView = View.inflate(this, R.layout.comm_lay_footerview, null);
            search_listView.addFooterView(mFooterView);
        }
    }

    @Override
    public void initEorr() {
        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
    }

    /**
     * 是否自动加载更多布局
     */
    private Boolean canFooterAutoLoadMore() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

}
