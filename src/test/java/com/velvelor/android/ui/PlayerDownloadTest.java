/*
 * Drives the player, person, push-history, web and download screens under Robolectric and checks
 * both what each screen shows and what it writes to the app's database. Each test builds an
 * activity, taps its views, and follows the Intent that activity started into the next activity.
 * It then reads rows back through db(), checking the stored play position in a course's flag or a
 * download's state. Course lists, started activities and downloads appear asynchronously, so the
 * helpers poll with waitFor before asserting. The @Before step clears the static download manager
 * so that each test starts without one.
 */
package com.velvelor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.velvelor.android.ui.activity.DownLoadActivity;
import com.velvelor.android.ui.activity.MyApplication;
import com.velvelor.android.ui.activity.PersonActivity;
import com.velvelor.android.ui.activity.PushActivity;
import com.velvelor.android.ui.activity.VideoViewActivity;
import com.velvelor.android.ui.activity.WebActivity;
import com.velvelor.android.ui.down.DownloadInfo;
import com.velvelor.android.ui.model.CourseListEntity;
import com.velvelor.android.ui.model.PushData;
import com.velvelor.android.ui.service.ApiManager;
import com.velvelor.android.ui.service.DownloadService;
import com.velvelor.android.ui.utils.ACache;
import com.velvelor.android.ui.utils.AccountUtils;
import com.velvelor.android.ui.utils.FileUtils;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;
import org.xutils.DbManager;
import org.xutils.x;

/** Jobs 9, 10, 17, 18 and 21: player, web page, person screen, push history and downloads. */
public class PlayerDownloadTest extends AppTestBase {

    @Before
    public void freshDownloadManager() {
        // DOWNLOAD_MANAGER is static, so without this reset a manager built in an earlier test
        // could carry over, along with its downloads, into this one.
        DownloadService.DOWNLOAD_MANAGER = null;
    }

    /**
     * A course's flag is the index of the row to play. Flag 1 opens on the second video (v2), and
     * tapping row 2 plays v3 and stores flag 2. recorded() also proves that playing never adds a
     * second row for the course.
     */
    @Test
    public void playerPlaysFlaggedVideoAndRecordsIt() throws Exception {
        VideoViewActivity player = player(course(3, "唐宋历史", 1));
        assertEquals("唐宋历史", ((TextView) player.findViewById(R.id.activity_title_text)).getText().toString());
        assertPlaying(player, "v2.mp4?course=3", 1);
        assertEquals(1, recorded(3).getFlag());

        ListView list = (ListView) player.findViewById(R.id.video_lv);
        list.performItemClick(row(list, 2), 2, 2);
        assertPlaying(player, "v3.mp4?course=3", 2);
        assertEquals(2, recorded(3).getFlag());
    }

    @Test
    public void personListsOpensAndDeletesRecordedCourses() throws Exception {
        // Tapping row 1 records course 2 with flag 1. Course 4 is saved directly with flag 0, so
        // the person screen has two recorded courses to list.
        ListView videos = (ListView) player(course(2, "秦汉历史", 0)).findViewById(R.id.video_lv);
        videos.performItemClick(row(videos, 1), 1, 1);
        db().save(course(4, "明清历史", 0));

        ActivityController<PersonActivity> screen = Robolectric.buildActivity(PersonActivity.class).setup();
        PersonActivity person = screen.get();
        // No member is logged in here, so the login prompt is expected to be visible.
        assertEquals(View.VISIBLE, person.findViewById(R.id.person_login).getVisibility());
        ListView list = (ListView) person.findViewById(R.id.person_lv);
        assertEquals(2, list.getCount());
        // The row text is the flag plus one: course 2, with flag 1, reads "第2", and course 4, with
        // flag 0, reads "第1".
        assertEquals("看到第2微视频", text(row(list, 0), R.id.adapter_person_course));
        assertEquals("看到第1微视频", text(row(list, 1), R.id.adapter_person_course));

        list.performItemClick(row(list, 0), 0, 0);
        // Tapping a row on the person screen reopens the player at the stored position, so flag 1
        // means row 1 and v2.
        VideoViewActivity again = Robolectric.buildActivity(VideoViewActivity.class, started(person)).setup().get();
        assertPlaying(again, "v2.mp4?course=2", 1);
        ListView played = (ListView) again.findViewById(R.id.video_lv);
        played.performItemClick(row(played, 0), 0, 0);
        // The person list is expected to reload on resume. Without this pause and resume, row 0
        // would still show flag 1 after the player stored flag 0.
        screen.pause().resume();
        assertEquals("看到第1微视频", text(row(list, 0), R.id.adapter_person_course));

        // Deleting course 4 removes its database row, but course 2's row stays with the flag 0 set
        // just above.
        row(list, 1).findViewById(R.id.adapter_person_del).performClick();
        assertEquals(1, list.getCount());
        assertNull(db().selector(CourseListEntity.class).where("CourseId", "=", 4).findFirst());
        assertEquals(0, recorded(2).getFlag());
    }

    /**
     * The screen is already open when the login is written, so this checks that it reacts to a
     * member stored later: the prompt hides at once and the avatar bitmap lands in the cache under
     * "userbitmap".
     */
    @Test
    public void personScreenLoadsAvatarOfMemberLoggingInWhileOpen() {
        ActivityController<PersonActivity> controller = Robolectric.buildActivity(PersonActivity.class).setup();
        PersonActivity person = controller.get();
        try {
            AccountUtils.writeLoginMember(person, ApiManager.getLoginUser("zhangsan", "123456").toBlocking().first());
            assertEquals(View.GONE, person.findViewById(R.id.person_login).getVisibility());
            waitFor(() -> ACache.get(person).getAsBitmap("userbitmap") != null);
        } finally {
            // Tearing down and logging out in finally keeps later tests logged out even if an
            // assertion fails; personListsOpensAndDeletesRecordedCourses expects the login prompt
            // to be visible.
            controller.pause().stop().destroy();
            AccountUtils.removeLoginMember(person);
        }
    }

    @Test
    public void pushHistoryOpensPlayerOrWebPageAndDeletes() throws Exception {
        // With no pushes stored, the screen is expected to show the empty-history text once
        // loading completes, hence the wait.
        PushActivity empty = Robolectric.buildActivity(PushActivity.class).setup().get();
        waitFor(() -> hasText(empty.getWindow().getDecorView(), "暂无推送历史"));

        // Push type "1" opens the player for its course ("1" for every push built by push()), and
        // type "0" opens its webUrl in WebActivity. Row order follows save order here.
        db().save(push("1", "历史上的今天", null));
        db().save(push("0", "平台公告", "http://media.example/news.html"));
        PushActivity pushes = Robolectric.buildActivity(PushActivity.class).setup().get();
        ListView list = (ListView) pushes.findViewById(R.id.search_listview);
        assertEquals(2, list.getCount());

        list.performItemClick(row(list, 0), 0, 0);
        Intent next = started(pushes);
        assertEquals(VideoViewActivity.class.getName(), next.getComponent().getClassName());
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, next).setup().get();
        assertEquals("历史上的今天", ((TextView) player.findViewById(R.id.activity_title_text)).getText().toString());
        // A pushed course opens on the first video, v1 at row 0, because push() sets no play
        // position.
        assertPlaying(player, "v1.mp4?course=1", 0);

        list.performItemClick(row(list, 1), 1, 1);
        next = started(pushes);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals("平台公告", ((TextView) web.findViewById(R.id.activity_title_text)).getText().toString());
        assertEquals("http://media.example/news.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // After deleting the video push, one row is left, so the empty-history text must stay
        // hidden.
        row(list, 0).findViewById(R.id.push_delete).performClick();
        assertEquals(1, list.getCount());
        List<PushData> left = db().findAll(PushData.class);
        assertEquals(1, left.size());
        assertEquals("平台公告", left.get(0).getTitle());
        assertFalse(hasText(pushes.getWindow().getDecorView(), "暂无推送历史"));
    }

    @Test
    public void downloadFromPlayerFinishesAndDeletes() throws Exception {
        // The download control fetches the video that is playing, row 0 for flag 0, so its URL
        // ends in v1.mp4?course=4. The file is named from the video name and must match the served
        // file byte for byte in length.
        VideoViewActivity player = player(course(4, "明清历史", 0));
        player.findViewById(R.id.video_download).performClick();
        waitFor(() -> state("http://media.example/v1.mp4?course=4") == DownloadInfo.FINISHED);
        File file = new File(FileUtils.getDownLoadPath(), "明清历史 第1讲");
        assertEquals(new File("stubs/server/files/v1.mp4").length(), file.length());
        player(course(2, "秦汉历史", 0)).findViewById(R.id.video_download).performClick();
        waitFor(() -> state("http://media.example/v1.mp4?course=2") == DownloadInfo.FINISHED);

        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        person.findViewById(R.id.person_down).performClick();
        // The person screen's download button starts DownLoadActivity; page 0 is the finished
        // list.
        DownLoadActivity downloads = Robolectric.buildActivity(DownLoadActivity.class, started(person)).setup().get();
        assertEquals("已完成", pageTitle(downloads, 0));
        ListView finished = (ListView) downloads.findViewById(R.id.finish_lv);
        assertEquals(0, ((ListView) downloads.findViewById(R.id.download_lv)).getCount());
        // The finished rows follow download order: course 4 first, then course 2.
        assertEquals(2, finished.getCount());
        assertEquals("明清历史 第1讲", text(row(finished, 0), R.id.tv_name));
        assertEquals("秦汉历史 第1讲", text(row(finished, 1), R.id.tv_name));
        assertEquals(View.GONE, row(finished, 0).findViewById(R.id.file_delete).getVisibility());

        // Delete buttons stay hidden until edit mode is switched on.
        downloads.findViewById(R.id.finish_edit).performClick();
        View delete = row(finished, 0).findViewById(R.id.file_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals(1, finished.getCount());
        // Deleting a finished download removes both its database row and the file on disk.
        assertEquals(1, db().findAll(DownloadInfo.class).size());
        assertFalse(file.exists());
    }

    @Test
    public void networkLossOrMobileStopsRunningDownload() throws Exception {
        VideoViewActivity player = player(course(5, "近代历史", 0));
        ListView videos = (ListView) player.findViewById(R.id.video_lv);
        // No active network: the v1 download that has just started is expected to stop.
        downloadAndSwitchNetwork(player, null);
        videos.performItemClick(row(videos, 1), 1, 1);
        // After switching to row 1, a second download (v2) meets a mobile network and is also
        // expected to stop. So both no network and mobile halt a running download.
        downloadAndSwitchNetwork(player, network(ConnectivityManager.TYPE_MOBILE));
        assertEquals(DownloadInfo.STOPPED, state("http://media.example/v1.mp4?course=5"));
        assertEquals(DownloadInfo.STOPPED, state("http://media.example/v2.mp4?course=5"));

        DownLoadActivity downloads = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        // Page 1 holds the unfinished downloads, where both stopped videos are expected to appear.
        assertEquals("未完成", pageTitle(downloads, 1));
        ListView pending = (ListView) downloads.findViewById(R.id.download_lv);
        assertEquals(2, pending.getCount());
        assertEquals("近代历史 第1讲", text(row(pending, 0), R.id.tv_name));
        assertEquals("近代历史 第2讲", text(row(pending, 1), R.id.tv_name));
        assertEquals(0, ((ListView) downloads.findViewById(R.id.finish_lv)).getCount());

        videos.performItemClick(row(videos, 0), 0, 0);
        // Back on row 0 with Wi-Fi, the stopped v1 download is started again and now runs to the
        // end.
        downloadAndSwitchNetwork(player, network(ConnectivityManager.TYPE_WIFI));
        waitFor(() -> state("http://media.example/v1.mp4?course=5") == DownloadInfo.FINISHED);
        assertTrue(new File(FileUtils.getDownLoadPath(), "近代历史 第1讲").isFile());
    }

    /** Taps the download control and broadcasts a network change while the server cannot answer yet. */
    private static void downloadAndSwitchNetwork(VideoViewActivity player, NetworkInfo info) {
        // The tap, the network switch, the broadcast and draining the main looper all happen while
        // server's monitor is held, so the receiver has already seen the new network before the
        // lock is released.
        Context app = RuntimeEnvironment.getApplication();
        synchronized (server) {
            player.findViewById(R.id.video_download).performClick();
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling the main looper runs the connectivity receiver now instead of leaving it
            // queued.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition turns true only with time, so waitFor serves as a plain half-second pause
        // that lets the download react before the test reads its state.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    private static NetworkInfo network(int type) {
        // Builds a connected, available network of the given type (Wi-Fi or mobile) for the
        // connectivity shadow to report as active.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    private static VideoViewActivity player(CourseListEntity course) {
        // The course travels to the player as the "key" extra. The wait returns only once its
        // video list has loaded rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("key", course);
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        waitFor(() -> ((ListView) player.findViewById(R.id.video_lv)).getCount() > 0);
        return player;
    }

    /**
     * Checks the URI given to the VideoView, that playback was started, and that only the row at
     * position shows the playing marker while every other row shows its number.
     */
    private static void assertPlaying(VideoViewActivity player, String file, int position) {
        waitFor(() -> ((ListView) player.findViewById(R.id.video_lv)).getCount() > 0);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals("http://media.example/" + file, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        ListView list = (ListView) player.findViewById(R.id.video_lv);
        for (int i = 0; i < list.getCount(); i++) {
            View row = row(list, i);
            assertEquals(i == position ? View.VISIBLE : View.GONE, row.findViewById(R.id.adapter_play_on).getVisibility());
            assertEquals(i == position ? View.GONE : View.VISIBLE, row.findViewById(R.id.adapter_play_num).getVisibility());
        }
    }

    private static Intent started(Activity from) {
        // A one-element array holds the result because the lambda cannot assign a local.
        // getNextStartedActivity removes the Intent it returns, so it is kept on the poll that
        // finds it.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static View row(ListView list, int position) {
        // A ListView creates its row views only during layout, so it is measured and laid out on a
        // 1080×1920 screen before reading a child. Children are indexed from the first visible
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String pageTitle(Activity activity, int page) {
        return ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getPageTitle(page).toString();
    }

    /**
     * Searches the view tree depth-first and stops at the first TextView whose text matches
     * exactly.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static DbManager db() {
        // Opens the same xUtils database the app uses, through the application's DaoConfig, so
        // rows saved here are what the screens read.
        return x.getDb(MyApplication.getInstance().getDaoConfig());
    }

    /** The only courseList row of that course. */
    private static CourseListEntity recorded(int courseId) throws Exception {
        // Fails unless exactly one row exists, which also checks that playing or reopening a
        // course never duplicates it.
        List<CourseListEntity> rows = db().selector(CourseListEntity.class).where("CourseId", "=", courseId).findAll();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private static int state(String url) throws Exception {
        // Reads the state of the first DownloadInfo row whose url matches, such as FINISHED or
        // STOPPED.
        return db().selector(DownloadInfo.class).where("url", "=", url).findFirst().getState();
    }

    private static CourseListEntity course(int id, String name, int flag) {
        CourseListEntity course = new CourseListEntity();
        course.setCourseId(id);
        course.setCourseName(name);
        course.setFlag(flag);
        return course;
    }

    /**
     * Each push points to course "1" with a fixed image. webUrl may be null for a type that opens
     * the player.
     */
    private static PushData push(String type, String title, String webUrl) {
        PushData push = new PushData();
        push.setRecommendType(type);
        push.setTitle(title);
        push.setCourseId("1");
        push.setWebUrl(webUrl);
        push.setImageUrl("img.png");
        return push;
    }
}
