/*
 * Plays the videos of one course. onCreate takes the course from the "key" extra, sets up the list
 * and asks the presenter for the course's videos, which come back through initDate. initDate fills
 * the adapter and resumes at the course's flag. Every play, whether from there or from a tapped
 * row, starts the video, marks the row and writes the position to the database. The download
 * button hands the currently marked video to DownloadService.
 */
package com.velvelor.android.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.VideoAdapter;
import com.velvelor.android.ui.model.CourseListEntity;
import com.velvelor.android.ui.model.VideoCourse;
import com.velvelor.android.ui.presenter.VideoPresenter;
import com.velvelor.android.ui.presenter.impl.VideoPresenterImp;
import com.velvelor.android.ui.presenter.iview.VideoView;
import com.velvelor.android.ui.service.DownloadService;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Course player. Plays the video at the course's flag and records the course with the flag of the
 * playing video in table courseList, one row per CourseId.
 */
public class VideoViewActivity extends BaseActivity implements VideoView, View.OnClickListener {
    private ImageView activity_btn_back;
    private TextView activity_title_text;
    private TextView video_download;
    private android.widget.VideoView videoView;
    private ListView mListView;
    private VideoAdapter videoAdapter;
    private VideoPresenter videoPresenter;
    private CourseListEntity course;
    private DbManager db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setStatusBar();
        // Read before initView, which puts the course name in the title, and before the request
        // that needs its CourseId.
        course = (CourseListEntity) getIntent().getSerializableExtra("key");
        // The database handle is set before any play can run, because play writes through it.
        db = x.getDb(MyApplication.getInstance().getDaoConfig());
        initView();
        // This creates the adapter, so it has to run before the presenter's reply can reach
        // initDate.
        initListent();
        videoPresenter = new VideoPresenterImp();
        videoPresenter.attachView(this);
        videoPresenter.getVideoCourse(course.getCourseId());
    }

    @Override
    public void initView() {
        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        video_download = (TextView) findViewById(R.id.video_download);
        videoView = (android.widget.VideoView) findViewById(R.id.video_view);
        mListView = (ListView) findViewById(R.id.video_lv);
        activity_btn_back.setImageResource(R.mipmap.fanhui);
        activity_title_text.setText(course.getCourseName());
    }

    @Override
    public void initListent() {
        activity_btn_back.setOnClickListener(this);
        video_download.setOnClickListener(this);
        videoAdapter = new VideoAdapter(this, R.layout.adapter_play);
        mListView.setAdapter(videoAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position);
            }
        });
    }

    @Override
    public void initDate(VideoCourse videoCourse) {
        videoAdapter.setDatas(videoCourse.getVideoList());
        // Only a flag inside the new list resumes playback: with a flag of 3 and two videos,
        // nothing plays until a row is tapped.
        if (course.getFlag() < videoAdapter.getCount()) {
            play(course.getFlag());
        }
    }

    private void play(int position) {
        videoView.setVideoURI(Uri.parse(videoAdapter.getItem(position).getVideoUrl()));
        videoView.start();
        // The adapter's flag is what the download button reads later, so every play updates it.
        videoAdapter.setFlag(position);
        course.setFlag(position);
        // One row per CourseId: only the flag of a recorded course changes.
        try {
            // The lookup by CourseId comes before any save, so playing the same course again
            // updates its one row instead of adding another.
            CourseListEntity old = db.selector(CourseListEntity.class).where("CourseId", "=", course.getCourseId()).findFirst();
            if (old != null) {
                old.setFlag(position);
                // Only the flag column is written, and the stored row's other columns keep their
                // values.
                db.update(old, "flag");
            } else {
                db.save(course);
            }
        } catch (DbException e) {
            // A database failure is only logged, and the video keeps playing.
            e.printStackTrace();
        }
    }

    @Override
    public void initEorr() {
        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_btn_back:
                finish();
                break;
            case R.id.video_download:
                // With an empty list there is no marked video, so the tap is ignored.
                if (videoAdapter.getCount() > 0) {
                    VideoCourse.VideoListEntity video = videoAdapter.getItem(videoAdapter.getFlag());
                    DownloadService.getDownloadManager(this).startDownload(video.getVideoUrl(), video.getVideoName());
                    showSnack(v, "开始下载");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detached here to match the attachView in onCreate.
        videoPresenter.detachView();
        super.onDestroy();
    }
}
