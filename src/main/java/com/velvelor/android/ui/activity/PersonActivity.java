/*
 * Shows the personal page: the signed-in user's avatar or a login link, shortcuts to settings,
 * push history and downloads, and a list of courses stored in the local xUtils database. onCreate
 * opens the database, inflates the layout and binds views in initView. It then wires the adapter
 * and click listeners in initListent, which must come after initView because it uses the views
 * that initView looks up. Each onResume refreshes the avatar from the ACache entry "userbitmap",
 * or calls onLogin to download it when that entry is missing, and reloads all course rows. Tapping
 * a row opens it through openActivity, and tapping a row's delete child removes it from both the
 * table and the list.
 */
package com.velvelor.android.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.CoursePersonAdapter;
import com.velvelor.android.ui.adapter.base.BGAOnItemChildClickListener;
import com.velvelor.android.ui.model.CourseListEntity;
import com.velvelor.android.ui.model.MemberModel;
import com.velvelor.android.ui.presenter.iview.IView;
import com.velvelor.android.ui.utils.ACache;
import com.velvelor.android.ui.utils.BitmapUtil;
import com.velvelor.android.ui.utils.StatusBarUtil;
import com.velvelor.android.ui.view.CircleImageView;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class PersonActivity extends BaseActivity implements IView, View.OnClickListener, BGAOnItemChildClickListener {
    private Button person_history;
    private Button person_down;
    private TextView title;
    private ImageView back_imag;
    private ImageView mImage_set;//设置
    private TextView person_login;//登录
    private CircleImageView circleImageView;
    private ListView mListView;
    /**
     * Created in initListent, so it is null until then; onResume and both click handlers rely on
     * that having run.
     */
    private CoursePersonAdapter courseAdapter;
    /**
     * Created by the first onLogin and reused for every later avatar download.
     */
    private BitmapUtil bitmapUtil;
    private Bundle bundle;
    private DbManager db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database handle must exist before onResume runs, because onResume reads the course
        // table.
        db = x.getDb(MyApplication.getInstance().getDaoConfig());
        setContentView(R.layout.activity_person);
        StatusBarUtil.setTransparent(this);
        initView();
        initListent();
    }

    @Override
    public void initEorr() {
    }

    @Override
    public void initListent() {
        courseAdapter = new CoursePersonAdapter(this, R.layout.adapter_person);
        mListView.setAdapter(courseAdapter);
        person_history.setOnClickListener(this);
        person_down.setOnClickListener(this);
        mImage_set.setOnClickListener(this);
        person_login.setOnClickListener(this);
        back_imag.setOnClickListener(this);
        courseAdapter.setOnItemChildClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped course entity, with 1 as the second argument, to the inherited
                // openActivity overload.
                openActivity(courseAdapter.getItem(position), 1);
            }
        });
    }

    @Override
    public void initView() {
        person_history = (Button) findViewById(R.id.person_history);
        person_down = (Button) findViewById(R.id.person_down);
        mListView = (ListView) findViewById(R.id.person_lv);
        mImage_set = (ImageView) findViewById(R.id.person_image_set);
        person_login = (TextView) findViewById(R.id.person_login);
        circleImageView = (CircleImageView) findViewById(R.id.person_image);
        back_imag = (ImageView) findViewById(R.id.activity_btn_back);
        title = (TextView) findViewById(R.id.activity_title_text);
        title.setText(R.string.person);
        back_imag.setImageResource(R.mipmap.fanhui);
        // When logged in, the login link is hidden and the cached avatar is shown, and with no
        // cached bitmap onLogin fetches it over the network. When logged out nothing is changed
        // here, so the views keep what the layout gives them.
        if (mIsLogin) {
            person_login.setVisibility(View.GONE);
            Bitmap avatar = ACache.get(this).getAsBitmap("userbitmap");
            if (avatar != null) {
                circleImageView.setImageBitmap(avatar);
            } else {
                onLogin(mLoginProfile);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each id opens one screen, except the back arrow, which closes this activity; any other
        // id does nothing.
        switch (v.getId()) {
            case R.id.person_image_set:
                openActivity(SetActivity.class);
                break;
            case R.id.person_login:
                openActivity(LoginActivity.class);
                break;
            case R.id.person_history:
                openActivity(PushActivity.class);
                break;
            case R.id.person_down:
                openActivity(DownLoadActivity.class);
                break;
            case R.id.activity_btn_back:
                finish();
                break;

        }

    }

    @Override
    public void onLogin(MemberModel member) {
        super.onLogin(member);
        // onLogin is also reached from initView and onResume, not only from a login callback, so
        // it hides the login link itself.
        person_login.setVisibility(View.GONE);
        if (bitmapUtil == null) {
            bitmapUtil = new BitmapUtil(this);
        }
        // super.onLogin has already put the member into mLoginProfile.
        bitmapUtil.loadFromHttp("http://img.courseware.example/" + mLoginProfile.getUser().getCapture(), circleImageView);
    }

    @Override
    public void onLogout() {
        // Restores the logged-out look: login link shown and default picture set, before the base
        // class handles the logout.
        person_login.setVisibility(View.VISIBLE);
        circleImageView.setImageResource(R.mipmap.user_pic_default);
        super.onLogout();
    }

    @Override
    public void onResume() {
        // Repeats initView's avatar logic because login state can change while another screen is
        // on top; when logged out, the default picture replaces any avatar left from before.
        if (mIsLogin) {
            Bitmap avatar = ACache.get(this).getAsBitmap("userbitmap");
            if (avatar != null) {
                circleImageView.setImageBitmap(avatar);
            } else {
                onLogin(mLoginProfile);
            }
        } else {
            circleImageView.setImageResource(R.mipmap.user_pic_default);
        }
        // Read on every return, so a position changed in the player shows here.
        // If the read fails, the error is only printed and the list stays empty.
        try {
            courseAdapter.setDatas(db.findAll(CourseListEntity.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Only the delete control is handled. The row is deleted from the database first and
        // removed from the adapter only if that delete did not throw, so the list never drops a
        // row that is still stored.
        if (childView.getId() == R.id.adapter_person_del) {
            try {
                db.delete(courseAdapter.getItem(position));
                courseAdapter.removeItem(position);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
