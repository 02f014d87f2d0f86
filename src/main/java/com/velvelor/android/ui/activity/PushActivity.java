/*
 * Lists push messages saved locally as PushData rows and lets the user open or delete them.
 * onCreate opens the xUtils database, binds views and sets the back listener, then builds the
 * adapter, which loads all stored rows once; the list is not reloaded when the user returns. A row
 * with recommend type "1" is turned into a CourseListEntity for the video player. Any other type,
 * including a missing one, passes the PushData itself to the web page screen. Both are sent under
 * the bundle key "key".
 */
package com.velvelor.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.PushAdapter;
import com.velvelor.android.ui.adapter.base.BGAOnItemChildClickListener;
import com.velvelor.android.ui.model.CourseListEntity;
import com.velvelor.android.ui.model.PushData;
import com.velvelor.android.ui.presenter.ResultPresenter;
import com.velvelor.android.ui.presenter.iview.IView;
import com.twotoasters.jazzylistview.JazzyListView;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class PushActivity extends BaseActivity implements View.OnClickListener, IView, BGAOnItemChildClickListener {
    private ImageView activity_btn_back;
    private TextView activity_title_text;
    private JazzyListView search_listView;
    private ResultPresenter resultPresenter;
    private int index = 1;
    private PushAdapter pushAdapter;
    private Bundle bundle;
    private View mFooterView;
    private DbManager db;
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setStatusBar();
        db = x.getDb(MyApplication.getInstance().getDaoConfig());
        initView();
        initListent();
        // Runs last because it needs search_listView and linearLayout, which initView looks up.
        initAdapter();
    }

    public void initAdapter() {
        pushAdapter = new PushAdapter(this, R.layout.adapter_public);
        pushAdapter.setOnItemChildClickListener(this);
        search_listView.setAdapter(pushAdapter);
        try {
            // A failed read only prints the stack trace and leaves the new adapter without data,
            // so the empty-history snackbar below is shown.
            pushAdapter.setDatas(db.findAll(PushData.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Checked once after the load; deleting rows later never shows the message again.
        if (pushAdapter.getCount() == 0) {
            showSnack(linearLayout,"暂无推送历史");
        }
        search_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PushData pushData = pushAdapter.getItem(position);
                // Calling equals on the literal keeps a null recommend type on the web branch
                // instead of throwing.
                if ("1".equals(pushData.getRecommendType())) {
                    CourseListEntity courseListEntity = new CourseListEntity();
                    courseListEntity.setCourseName(pushData.getTitle());//课程名称
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // course id, so such a push fails here before any screen opens.
                    courseListEntity.setCourseId(Integer.parseInt(pushData.getCourseId()));//课程id
                    courseListEntity.setFlag(0);
                    bundle = new Bundle();
                    bundle.putSerializable("key", courseListEntity);
                    openActivity(VideoViewActivity.class, bundle, 0);
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("key", pushData);
                    openActivity(WebActivity.class, bundle, 0);
                }

            }
        });
    }

    @Override
    public void initListent() {
        activity_btn_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The title strip is looked up only to be hidden and then used as the snackbar anchor.
        linearLayout= (LinearLayout) findViewById(R.id.lin_title);
        linearLayout.setVisibility(View.GONE);
        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        activity_btn_back.setImageResource(R.mipmap.fanhui);
        search_listView = (JazzyListView) findViewById(R.id.search_listview);
        activity_title_text.setText("推送历史");
        if (canFooterAutoLoadMore()) {

        }

    }

    @Override
    public void initEorr() {
        // Shows a fixed toast; nothing in this class calls it.
        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
    }

    private Boolean canFooterAutoLoadMore() {

        return false;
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
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Same order as the course list: the database row goes first, and the adapter row is
        // removed only if that succeeds.
        if (childView.getId() == R.id.push_delete) {
            try {
                db.delete(pushAdapter.getItem(position));
                pushAdapter.removeItem(position);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
