/*
 * Robolectric tests that drive the app's activities against the server started in AppTestBase.
 * start records each controller so destroyAll can tear it down after the test. next idles the
 * looper and pops the next started intent; tests feed that intent back into start to open the
 * target screen as the app would. rows counts adapter items without ListView footers. Tests that
 * change the server's version restore "1.0" in finally, because the server is static and shared
 * across tests.
 */
package com.velvelor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.velvelor.android.ui.activity.BaseActivity;
import com.velvelor.android.ui.activity.ClassifyActivity;
import com.velvelor.android.ui.activity.MainActivity;
import com.velvelor.android.ui.activity.MoreActivity;
import com.velvelor.android.ui.activity.ResultActivity;
import com.velvelor.android.ui.activity.VideoViewActivity;
import com.velvelor.android.ui.activity.WebActivity;
import com.velvelor.android.ui.model.CourseListEntity;
import com.velvelor.android.ui.model.FirstCourse;
import com.velvelor.android.ui.model.HdMdModle;
import com.velvelor.android.ui.model.PushData;
import com.velvelor.android.ui.model.Search;
import com.velvelor.android.ui.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-8 and 11: start, app update, home tab, more list, topics, topic courses, search, results, 二维码 tab. */
public class HomeTabsTest extends AppTestBase {
    /**
     * Holds the controllers of every activity opened through start, in order, so each one is
     * paused, stopped and destroyed after the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyAll() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    /**
     * setup() drives the activity to the resumed, visible state. A null intent is what the
     * MainActivity starts here pass.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Home counts as loaded once gv_1's adapter reports rows. getAdapter is dereferenced directly,
     * so the adapter must already be set when setup returns.
     */
    private MainActivity home() {
        final MainActivity a = start(MainActivity.class, null);
        waitFor(() -> adapterView(a, R.id.gv_1).getAdapter().getCount() > 0);
        return a;
    }

    /**
     * Idling first lets clicks that post their startActivity through the looper run.
     * getNextStartedActivity consumes the intent, so consecutive calls see successive launches. If
     * nothing was started, i is null and getComponent throws.
     */
    private static Intent next(Activity a, Class<?> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static AdapterView<?> adapterView(Activity a, int id) {
        return (AdapterView<?>) a.findViewById(id);
    }

    /**
     * For a ListView, getCount includes footer views, so they are subtracted: an adapter count of
     * 11 with one load-more footer gives 10. Headers are not subtracted.
     */
    private static int rows(Activity a, int id) {
        AdapterView<?> v = adapterView(a, id);
        return v.getAdapter().getCount() - (v instanceof ListView ? ((ListView) v).getFooterViewsCount() : 0);
    }

    /**
     * The item listener receives a null view and an id equal to the position.
     */
    private static void tap(Activity a, int id, int position) {
        adapterView(a, id).performItemClick(null, position, position);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Matches the whole text exactly and stops at the first hit in a depth-first walk.
     */
    private static boolean hasText(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the keywords kept under "search@member", comma-joined in search order (e.g.
     * "历史,史,xyz"), or null when none is stored.
     */
    private static String history(Activity a) {
        return ((BaseActivity) a).getCacheStr("search@member");
    }

    /** Scrolls the list to its footer and reports the idle scroll state, as a fling ending there does. */
    private static void scrollToFooter(Activity a) {
        // The activity must itself implement AbsListView.OnScrollListener, since it is cast and
        // called directly once the last index is laid out.
        ListView list = (ListView) a.findViewById(R.id.search_listview);
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        ((AbsListView.OnScrollListener) a).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * True only once loading has finished and the load-more button is back. While a page loads,
     * layLoading is visible, so this is false.
     */
    private static boolean footerDone(Activity a) {
        return a.findViewById(R.id.btnLoadMore).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.layLoading).getVisibility() == View.GONE;
    }

    @Test
    public void startShowsFourTabsAndNoPromptForEqualVersion() {
        MainActivity a = home();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"首页", "微主题", "二维码", "搜索"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.acitivy_btn_user).getVisibility());
        assertEquals("泛在微讲堂", text(a, R.id.activity_title_text));
        server.setAndroidVersion("1.0.0");
        try {
            start(MainActivity.class, null);
            // "1.0.0" must count as equal to the restored default "1.0". Half a second of idling
            // gives the version check time to show a dialog if it were going to.
            long until = System.currentTimeMillis() + 500;
            waitFor(() -> System.currentTimeMillis() > until);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            server.setAndroidVersion("1.0");
        }
    }

    @Test
    public void newerVersionPromptsAndUnsignedApkIsDeleted() {
        // "1.1" is newer than the default "1.0", so a prompt is expected.
        server.setAndroidVersion("1.1");
        try {
            MainActivity a = start(MainActivity.class, null);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(hasText(prompt.getWindow().getDecorView(), "更新提醒"));
            assertTrue(hasText(prompt.getWindow().getDecorView(), "修复已知问题"));
            // Confirming replaces the prompt with a progress dialog. The test waits for it to
            // close, then expects "100%", no APK file named for the version under the app path,
            // and no launched activity.
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> !progress.isShowing());
            assertEquals("100%", ((TextView) progress.findViewById(R.id.txtLoadingHint)).getText().toString());
            assertFalse(new File(FileUtils.getAppPath() + "/泛在微讲堂1.1.apk").exists());
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            server.setAndroidVersion("1.0");
        }
    }

    @Test
    public void homeTabFillsAndOpensPlayerWebClassify() {
        MainActivity a = home();
        BGABanner banner = (BGABanner) a.findViewById(R.id.home_banner);
        // The tips order matches the banner slides clicked below: slide 0 opens the player, 1
        // opens the web page, and 2 only shows a toast.
        assertEquals(Arrays.asList("历史上的今天", "平台公告", "微活动即将上线", "英语口语", "使用指南"), banner.getTips());
        // gv_1 shows 4 items although tv_1 reads "8"; the test below shows tv_1's list holds 8
        // rows. Likewise gv_2 shows 6 while tv_2 and its list give 10.
        assertEquals(4, rows(a, R.id.gv_1));
        assertEquals(6, rows(a, R.id.gv_2));
        assertEquals(5, rows(a, R.id.gv_3));
        assertEquals("8", text(a, R.id.tv_1));
        assertEquals("10", text(a, R.id.tv_2));

        banner.getViews().get(0).performClick();
        CourseListEntity c = (CourseListEntity) next(a, VideoViewActivity.class).getSerializableExtra("key");
        assertEquals(1, c.getCourseId());
        assertEquals("历史上的今天", c.getCourseName());
        banner.getViews().get(1).performClick();
        assertEquals("平台公告", ((PushData) next(a, WebActivity.class).getSerializableExtra("key")).getTitle());
        banner.getViews().get(2).performClick();
        assertEquals("正在开发中，敬请等待", ShadowToast.getTextOfLatestToast());
        // Earlier next calls consumed both launches, so null here proves the third slide started
        // nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        tap(a, R.id.gv_2, 1);
        CourseListEntity cool = (CourseListEntity) adapterView(a, R.id.gv_2).getAdapter().getItem(1);
        assertEquals(cool.getCourseId(), ((CourseListEntity) next(a, VideoViewActivity.class).getSerializableExtra("key")).getCourseId());
        tap(a, R.id.gv_3, 0);
        FirstCourse.TopicListEntity t = (FirstCourse.TopicListEntity) next(a, ClassifyActivity.class).getSerializableExtra("key");
        assertEquals("微历史", t.getTopicName());
    }

    @Test
    public void moreListShowsCachedPageOrToastsWhenNothingCached() {
        // This runs before home() loads anything in this test, so MoreActivity finds no page for
        // this title and shows the "nulll" toast with an empty list.
        Intent none = new Intent().putExtra("key", "最新课程");
        MoreActivity empty = start(MoreActivity.class, none);
        assertEquals("nulll", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(empty, R.id.search_listview));

        MainActivity a = home();
        a.findViewById(R.id.tv_2).performClick();
        // The intent captured from the home click is started as-is, so MoreActivity receives the
        // extras the home tab set.
        MoreActivity cool = start(MoreActivity.class, next(a, MoreActivity.class));
        assertEquals("最新课程", text(cool, R.id.activity_title_text));
        assertEquals(10, rows(cool, R.id.search_listview));
        a.findViewById(R.id.tv_1).performClick();
        MoreActivity hot = start(MoreActivity.class, next(a, MoreActivity.class));
        assertEquals("热门推荐", text(hot, R.id.activity_title_text));
        assertEquals(8, rows(hot, R.id.search_listview));
        assertEquals(View.GONE, hot.findViewById(R.id.lin_title).getVisibility());
    }

    @Test
    public void topicsTabListsEighteenAndOpensClassify() {
        MainActivity a = home();
        // Position 4 is 微英语, whose 3 courses are fewer than a page of 10, so loading is finished
        // after the first load.
        assertEquals(18, rows(a, R.id.adapter_classify_gv));
        tap(a, R.id.adapter_classify_gv, 4);
        ClassifyActivity c = start(ClassifyActivity.class, next(a, ClassifyActivity.class));
        assertEquals("微英语", text(c, R.id.activity_title_text));
        waitFor(() -> rows(c, R.id.search_listview) == 3);
        assertTrue(footerDone(c));
    }

    @Test
    public void classifyPagesByTenUntilShortLastPage() {
        FirstCourse.TopicListEntity t = new FirstCourse.TopicListEntity();
        t.setTopicId(1);
        t.setTopicName("微历史");
        ClassifyActivity c = start(ClassifyActivity.class, new Intent().putExtra("key", t));
        waitFor(() -> rows(c, R.id.search_listview) == 10);
        assertFalse(footerDone(c));
        scrollToFooter(c);
        waitFor(() -> rows(c, R.id.search_listview) == 13);
        assertTrue(footerDone(c));
        scrollToFooter(c);
        assertTrue(footerDone(c));
        assertEquals(13, rows(c, R.id.search_listview));
    }

    @Test
    public void searchTabShowsHotKeywordsAndLiveHistory() {
        MainActivity a = home();
        waitFor(() -> rows(a, R.id.fragmemnt_gv_seach) == 4);
        AdapterView<?> hot = adapterView(a, R.id.fragmemnt_gv_seach);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            words.add(((Search.KeywordsEntity) hot.getAdapter().getItem(i)).getTitle());
        }
        // Keyword order is not fixed, so containsAll and indexOf make the test independent of it.
        assertTrue(words.containsAll(Arrays.asList("历史", "英语", "美食", "Java")));
        assertEquals(View.GONE, a.findViewById(R.id.list_hot).getVisibility());

        tap(a, R.id.fragmemnt_gv_seach, words.indexOf("美食"));
        ResultActivity r = start(ResultActivity.class, next(a, ResultActivity.class));
        assertEquals("美食", ((EditText) r.findViewById(R.id.activity_result_edit)).getText().toString());
        // list_hot stays GONE until some search history exists. Opening the result for 美食 records
        // it, and the home tab then shows it as one row.
        waitFor(() -> a.findViewById(R.id.list_hot).getVisibility() == View.VISIBLE);
        assertEquals(1, rows(a, R.id.logo_hot_library));
        tap(a, R.id.logo_hot_library, 0);
        assertEquals("美食", next(a, ResultActivity.class).getStringExtra("key"));
    }

    @Test
    public void resultSearchesPagesAndKeepsHistoryWithoutRepeats() {
        MainActivity a = home();
        a.findViewById(R.id.fragment_btn_search).performClick();
        ResultActivity r = start(ResultActivity.class, next(a, ResultActivity.class));
        EditText edit = (EditText) r.findViewById(R.id.activity_result_edit);
        View icon = r.findViewById(R.id.activity_result_reseach);
        // The search icon is visible only while the field holds text.
        assertEquals(View.GONE, icon.getVisibility());
        edit.setText("历史");
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        waitFor(() -> rows(r, R.id.search_listview) == 10);
        assertEquals("历史", history(r));
        scrollToFooter(r);
        waitFor(() -> rows(r, R.id.search_listview) == 13);
        assertTrue(footerDone(r));
        scrollToFooter(r);
        assertTrue(footerDone(r));

        edit.setText("");
        assertEquals(View.GONE, icon.getVisibility());
        edit.setText("史");
        icon.performClick();
        // Each new keyword is appended. "xyz" finds nothing but is still recorded, and searching
        // 历史 again leaves the history unchanged and restarts paging at 10 rows.
        waitFor(() -> "历史,史".equals(history(r)));
        edit.setText("xyz");
        icon.performClick();
        waitFor(() -> "历史,史,xyz".equals(history(r)));
        assertEquals(0, rows(r, R.id.search_listview));
        edit.setText("历史");
        icon.performClick();
        waitFor(() -> rows(r, R.id.search_listview) == 10);
        assertEquals("历史,史,xyz", history(r));
        scrollToFooter(r);
        waitFor(() -> rows(r, R.id.search_listview) == 13);
    }

    @Test
    public void failedSearchReachesInitEorr() {
        // An empty keyword makes the search fail: the "error" toast appears, no rows load, and
        // nothing is stored in the history.
        ResultActivity r = start(ResultActivity.class, new Intent().putExtra("key", ""));
        waitFor(() -> "error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(r, R.id.search_listview));
        assertNull(history(r));
    }

    @Test
    public void hdTabShowsInstructionsPrizesAndWinners() {
        MainActivity a = home();
        waitFor(() -> rows(a, R.id.hd_instrc_list) == 2 && rows(a, R.id.hd_jp_list) == 2 && rows(a, R.id.hd_md_list) == 4);
        AdapterView<?> jp = adapterView(a, R.id.hd_jp_list);
        // The row view is built directly from the adapter. The second prize row carries its own
        // nested grid of 2 items.
        View prize2 = jp.getAdapter().getView(1, null, jp);
        assertTrue(hasText(prize2, "二等奖"));
        assertEquals(2, ((AdapterView<?>) prize2.findViewById(R.id.hd_jp_grid)).getAdapter().getCount());
        AdapterView<?> md = adapterView(a, R.id.hd_md_list);
        // Item 0 of the winners list is a header row whose realName is "姓名". Real winners start at
        // item 1.
        assertEquals("姓名", ((HdMdModle.ListEntity) md.getAdapter().getItem(0)).getRealName());
        assertEquals("张三", ((HdMdModle.ListEntity) md.getAdapter().getItem(1)).getRealName());
        View header = md.getAdapter().getView(0, null, md);
        assertEquals(Color.WHITE, ((TextView) header.findViewById(R.id.hd_md_name)).getCurrentTextColor());
        // The header view is passed as convertView, so these asserts show that a reused row loses
        // the header's white text and background.
        View row = md.getAdapter().getView(1, header, md);
        assertNotEquals(Color.WHITE, ((TextView) row.findViewById(R.id.hd_md_lib)).getCurrentTextColor());
        assertNull(row.getBackground());
        assertTrue(hasText(adapterView(a, R.id.hd_instrc_list).getAdapter().getView(0, null, jp), "扫码参与"));
    }
}
