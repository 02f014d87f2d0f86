/*
 * Drives the account screens under Robolectric and checks each outcome against the server object
 * inherited from AppTestBase. Fresh users come from newUser, which registers them through
 * ApiManager. Each screen is opened with start, which records its controller so tearDown destroys
 * it. Requests complete asynchronously, so steps idle the main looper and poll with waitFor until
 * a toast, snackbar, finishing state or server value appears. Logged-in state is prepared by
 * writing a MemberModel straight into ACache rather than going through the login screen.
 */
package com.velvelor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvelor.android.ui.activity.FindWordActivity;
import com.velvelor.android.ui.activity.ForgetActivity;
import com.velvelor.android.ui.activity.KonwWordActivity;
import com.velvelor.android.ui.activity.LoginActivity;
import com.velvelor.android.ui.activity.RegisterActivity;
import com.velvelor.android.ui.activity.SetActivity;
import com.velvelor.android.ui.model.LibraryUser;
import com.velvelor.android.ui.model.MemberModel;
import com.velvelor.android.ui.service.ApiManager;
import com.velvelor.android.ui.utils.ACache;
import com.velvelor.android.ui.utils.AccountUtils;
import com.velvelor.android.ui.utils.AppConfig;
import com.velvelor.android.ui.utils.FileUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** Jobs 12–16, 19, 20: login, register, forgot/set/change password, settings and avatar upload. */
public class AccountTest extends AppTestBase {
    /**
     * A random seven-digit start, so names and phones made in one run are unlikely to match ones
     * made in an earlier run. For example seq 1234567 becomes "tq1234568" and "13901234568" after
     * ++seq, an eleven-digit number starting with 1.
     */
    private static int seq = new Random().nextInt(9000000) + 1000000;
    /**
     * Every activity opened through start is kept here so tearDown can destroy it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Filled by listener, and only while a test has registered it with AccountUtils.
     */
    private final List<String> events = new ArrayList<>();
    private final AccountUtils.OnAccountListener listener = new AccountUtils.OnAccountListener() {
        @Override
        public void onLogin(MemberModel profile) {
            events.add("login " + profile.getUser().getName());
        }

        @Override
        public void onLogout() {
            events.add("logout");
        }
    };

    @After
    public void tearDown() {
        // Registration goes through static AccountUtils calls, so it would otherwise outlive this
        // test and collect another test's events.
        AccountUtils.unregisterAccountListener(listener);
        for (ActivityController<?> c : started) {
            c.destroy();
        }
    }

    @Test
    public void loginShowsButtonOnlyWithBothFieldsAndCachesMember() {
        LoginActivity a = start(LoginActivity.class, null);
        View login = a.findViewById(R.id.login);
        type(a, R.id.person_user, "zhangsan");
        // The login button stays hidden until both the user name and the password fields are
        // non-empty, and hides again when either is cleared.
        assertEquals(View.GONE, login.getVisibility());
        type(a, R.id.person_pass, "123456");
        assertEquals(View.VISIBLE, login.getVisibility());
        type(a, R.id.person_user, "");
        assertEquals(View.GONE, login.getVisibility());
        type(a, R.id.person_user, "zhangsan");
        AccountUtils.registerAccountListener(listener);
        login.performClick();
        // A successful login closes the screen. The member is then cached and the listener is
        // told.
        waitFor(a::isFinishing);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountUtils.isLogined(a));
        assertEquals("zhangsan", AccountUtils.readLoginMember(a).getUser().getName());
        assertTrue(events.contains("login zhangsan"));
    }

    @Test
    public void loginStatusesShowTheirMessages() {
        LoginActivity a = start(LoginActivity.class, null);
        // Each row holds a user, a password and the toast that login should show: a wrong
        // password, an expired user and an inactive user.
        String[][] cases = {{"zhangsan", "wrong1", "验证失败"}, {"lisi", "123456", "过期用户"},
                {"wangwu", "123456", "未激活账户，请联系客服"}};
        for (String[] c : cases) {
            type(a, R.id.person_user, c[0]);
            type(a, R.id.person_pass, c[1]);
            a.findViewById(R.id.login).performClick();
            waitFor(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
            // After each rejection the progress dialog must be closed again.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertFalse(a.isFinishing());
        assertFalse(AccountUtils.isLogined(a));

        // Closing the screen while a login runs cancels it: no result reaches the closed screen.
        type(a, R.id.person_user, "zhangsan");
        type(a, R.id.person_pass, "123456");
        a.findViewById(R.id.login).performClick();
        // Removes the screen's controller before destroying it, so tearDown does not destroy it a
        // second time.
        started.remove(started.size() - 1).destroy();
        long until = System.currentTimeMillis() + 1000;
        // Allows one second of real time for a cancelled request to return anyway.
        waitFor(() -> System.currentTimeMillis() > until);
        assertFalse(AccountUtils.isLogined(a));
    }

    @Test
    public void registerWithSmsCodeAndSchoolPickers() {
        RegisterActivity a = start(RegisterActivity.class, null);
        // One seq value gives both a fresh name and a fresh phone.
        String name = "tq" + (++seq), phone = "1390" + seq;
        type(a, R.id.regist_phone, phone);
        TextView get = (TextView) a.findViewById(R.id.regist_phone_information_get);
        get.performClick();
        // The SMS code button is disabled as soon as it is pressed.
        assertFalse(get.isClickable());
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        pick(a, R.id.sv_main_province, 0);
        // Choosing province index 0 fills the city with the same name, and the school list loads
        // asynchronously.
        assertEquals("北京", text(a, R.id.sv_main_province));
        assertEquals("北京", text(a, R.id.sv_main_city));
        waitFor(() -> "北京大学".equals(text(a, R.id.sv_main_school)));
        ListView schools = pick(a, R.id.sv_main_school, 1);
        // The school dialog for that city lists exactly two schools, and picking index 1 selects
        // the second one.
        assertEquals(2, schools.getAdapter().getCount());
        assertEquals("清华大学", text(a, R.id.sv_main_school));
        pick(a, R.id.sv_main_city, 0);
        waitFor(() -> "北京大学".equals(text(a, R.id.sv_main_school)));
        pick(a, R.id.sv_main_province, 9);
        waitFor(() -> "南京大学".equals(text(a, R.id.sv_main_school)));
        pick(a, R.id.sv_main_city, 1);
        // A city with no schools gives a toast and leaves the school field empty.
        waitFor(() -> "暂无学校".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(a, R.id.sv_main_school));

        // The first attempt reuses a name that is already taken, so registration is refused and
        // the screen stays open.
        fillRegister(a, "zhangsan", phone, server.smsCode(phone));
        a.findViewById(R.id.regist).performClick();
        waitFor(() -> "用户注册过".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        type(a, R.id.regist_name, name);
        a.findViewById(R.id.regist).performClick();
        waitFor(a::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, server.user(name, "Phone"));
        // With no library user cached, the server records group id 0.
        assertEquals("0", server.user(name, "GroupId"));
    }

    @Test
    public void smsCodeButtonsCountDownOnEveryRequest() {
        TestScheduler clock = new TestScheduler();
        // Computation work, which drives the countdown, runs on a manual clock. IO work runs
        // inline, so the code request completes within the click.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        try {
            RegisterActivity register = start(RegisterActivity.class, null);
            type(register, R.id.regist_phone, "1390" + (++seq));
            countDownTwice(clock, (TextView) register.findViewById(R.id.regist_phone_information_get));
            ForgetActivity forget = start(ForgetActivity.class, null);
            type(forget, R.id.password_user_phone, "1390" + (++seq));
            countDownTwice(clock, (TextView) forget.findViewById(R.id.password_information_get));
        } finally {
            // Restores the real schedulers even when an assertion fails, so later tests are
            // unaffected.
            RxJavaHooks.reset();
        }
    }

    /** Two code requests, each counting down from 60, a second at a time, and re-enabling the button at its end. */
    private static void countDownTwice(TestScheduler clock, TextView get) {
        for (int i = 0; i < 2; i++) {
            get.performClick();
            assertFalse(get.isClickable());
            // The first tick shows 60 and the 59th tick shows 2. The 60th tick, after the loop,
            // re-enables the button.
            for (int left = 60; left > 1; left--) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(left + "秒后可重新发送", get.getText().toString());
            }
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(get.isClickable());
            assertEquals("重新获取验证码", get.getText().toString());
        }
    }

    @Test
    public void registerChecksReportTheFirstFailingField() {
        RegisterActivity a = start(RegisterActivity.class, null);
        // Fields keep their text between steps, so each step corrects the previous failure and
        // exposes the next check in order: name, phone, password length, confirmation, code.
        int[] fields = {R.id.regist_name, R.id.regist_phone, R.id.login_password, R.id.sure_password,
                R.id.regist_phone_information_input};
        Object[][] steps = {
                {R.id.regist_name, "", R.id.regist_name, a.getString(R.string.user_name_please)},
                {R.id.regist_name, "abc_def", R.id.regist_name, a.getString(R.string.user_name_null)},
                {R.id.regist_name, "1abcdef", R.id.regist_name, a.getString(R.string.user_name_null)},
                {R.id.regist_name, "abcde", R.id.regist_name, a.getString(R.string.user_name_null)},
                {R.id.regist_name, "abcdefg", R.id.regist_phone, "请输入手机号"},
                {R.id.regist_phone, "12345", R.id.regist_phone, a.getString(R.string.user_phone_null)},
                {R.id.regist_phone, "13900000000", R.id.login_password, "请输入密码"},
                {R.id.login_password, "12345", R.id.login_password, a.getString(R.string.regist_phone_password)},
                {R.id.login_password, "123456", R.id.sure_password, a.getString(R.string.same_password)},
                {R.id.sure_password, "123456", R.id.regist_phone_information_input, "请输入验证码"}};
        for (Object[] s : steps) {
            type(a, (Integer) s[0], (String) s[1]);
            for (int f : fields) {
                ((EditText) a.findViewById(f)).setError(null);
            }
            a.findViewById(R.id.regist).performClick();
            for (int f : fields) {
                CharSequence error = ((EditText) a.findViewById(f)).getError();
                // Only the expected field may show an error, and it must show exactly the expected
                // text. The typed value serves as the assertion message.
                assertEquals(s[1] + "", f == (Integer) s[2] ? s[3] : null, error == null ? null : error.toString());
            }
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerSendsGroupIdOfCachedLibraryUser() {
        LibraryUser library = new LibraryUser();
        library.setLoginResult(true);
        library.setGroupId(7);
        // A cached LibraryUser with loginResult true supplies the group id that registration
        // sends.
        ACache.get(context()).put(AppConfig.Libarary, library);
        RegisterActivity a = start(RegisterActivity.class, null);
        String name = "tq" + (++seq), phone = "1390" + seq;
        type(a, R.id.regist_phone, phone);
        a.findViewById(R.id.regist_phone_information_get).performClick();
        // Waits until the server has recorded a code for this phone before filling the form with
        // it.
        waitFor(() -> server.smsCode(phone) != null);
        fillRegister(a, name, phone, server.smsCode(phone));
        a.findViewById(R.id.regist).performClick();
        waitFor(a::isFinishing);
        assertEquals("7", server.user(name, "GroupId"));
    }

    @Test
    public void forgotPasswordChecksPhoneThenCodeAndOpensFindWord() {
        String[] user = newUser();
        ForgetActivity a = start(ForgetActivity.class, null);
        View ok = a.findViewById(R.id.password);
        ok.performClick();
        // The checks run in order: phone format, empty code, wrong code, then a phone that does
        // not belong to the user.
        waitSnack(a, "手机号错误");
        type(a, R.id.password_user_phone, user[1]);
        ok.performClick();
        waitSnack(a, "验证码不能为空");
        a.findViewById(R.id.password_information_get).performClick();
        waitSnack(a, "发送成功");
        String code = server.smsCode(user[1]);
        // Picks a six-digit code that is sure to differ from the real one.
        type(a, R.id.password_input_yzm, code.equals("000000") ? "111111" : "000000");
        ok.performClick();
        waitSnack(a, "验证码不正确");
        type(a, R.id.password_user_phone, "13900000000");
        ok.performClick();
        waitSnack(a, "手机号码和用户名不匹配");
        type(a, R.id.password_user_phone, user[1]);
        type(a, R.id.password_input_yzm, code);
        ok.performClick();
        Intent next = nextStarted(a);
        assertTrue(a.isFinishing());
        assertEquals(FindWordActivity.class.getName(), next.getComponent().getClassName());
        // The next screen receives the user's server id under the "key" extra.
        assertEquals(server.user(user[0], "Id"), next.getStringExtra("key"));
    }

    @Test
    public void findWordSetsNewPasswordOfSixToTwelve() {
        String[] user = newUser();
        Intent intent = new Intent(context(), FindWordActivity.class).putExtra("key", server.user(user[0], "Id"));
        FindWordActivity a = start(FindWordActivity.class, intent);
        // The user id field is shown disabled, so it cannot be edited.
        assertFalse(a.findViewById(R.id.user_id).isEnabled());
        type(a, R.id.password_user_new, "12345");
        a.findViewById(R.id.password).performClick();
        // A five-character password is refused, while the eight-character one below is accepted
        // and stored.
        waitSnack(a, a.getString(R.string.regist_phone_password));
        type(a, R.id.password_user_new, "newpass1");
        a.findViewById(R.id.password).performClick();
        waitFor(a::isFinishing);
        assertEquals("newpass1", server.user(user[0], "Password"));
    }

    @Test
    public void changePasswordFromSettingsKeepsCachedProfile() {
        String[] user = newUser();
        // Logs in through the API and caches the returned member, so the settings screen opens as
        // that user.
        logIn(ApiManager.getLoginUser(user[0], "123456").toBlocking().first());
        SetActivity set = start(SetActivity.class, null);
        set.findViewById(R.id.login_pass).performClick();
        // The password-change screen is opened with the exact intent that settings started.
        KonwWordActivity a = start(KonwWordActivity.class, nextStarted(set));
        assertEquals(server.user(user[0], "Id"), text(a, R.id.user_id));
        View ok = a.findViewById(R.id.password);
        ok.performClick();
        waitSnack(a, "老密码不能为空");
        type(a, R.id.password_user_old, "999999");
        type(a, R.id.password_user_new, "changed1");
        ok.performClick();
        waitSnack(a, "原密码错误");
        // A wrong old password must leave the stored password unchanged.
        assertEquals("123456", server.user(user[0], "Password"));
        type(a, R.id.password_user_old, "123456");
        ok.performClick();
        waitFor(a::isFinishing);
        assertEquals("changed1", server.user(user[0], "Password"));
        // The cached member is updated too, so a later read sees the new password.
        assertEquals("changed1", AccountUtils.readLoginMember(a).getUser().getPassword());
    }

    @Test
    public void settingsShowPathVersionClearCacheAndLogout() throws Exception {
        logIn(ApiManager.getLoginUser("zhangsan", "123456").toBlocking().first());
        // A file in the app folder lets the test observe what clearing the cache deletes.
        File junk = new File(FileUtils.getAppPath(), "junk.tmp");
        assertTrue(junk.createNewFile());
        SetActivity a = start(SetActivity.class, null);
        assertEquals(FileUtils.getAppCache(), text(a, R.id.set_path));
        assertEquals("1.0", text(a, R.id.versions_num));
        long until = System.currentTimeMillis() + 1000;
        // Waits one second of real time before pressing the version row.
        waitFor(() -> System.currentTimeMillis() > until);
        a.findViewById(R.id.vision_infomation).performClick();
        waitSnack(a, "暂无新版本更新");
        // With server version 1.0 equal to the app's 1.0, the update row stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.versions).getVisibility());

        a.findViewById(R.id.delete_tv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(junk.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog deletes the loose file, but the photo folder must still exist as a
        // directory.
        assertFalse(junk.exists());
        assertTrue(new File(FileUtils.getPhotoPath()).isDirectory());

        AccountUtils.registerAccountListener(listener);
        // An avatar is cached first, so the test can check that logout removes it.
        ACache.get(a).put("userbitmap", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        a.findViewById(R.id.set_login).performClick();
        assertTrue(events.contains("logout"));
        assertFalse(AccountUtils.isLogined(a));
        assertNull(ACache.get(a).getAsBitmap("userbitmap"));
        for (int id : new int[] {R.id.set_login, R.id.login_pass, R.id.set_img}) {
            // After logout the login-only rows are hidden.
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
    }

    @Test
    public void settingsReportNewerVersionAndRejectUnsignedUpdate() {
        // "1.0.1b" counts as newer than 1.0: the parts compare as 1=1, 0=0, then 1>0, with the "b"
        // suffix ignored.
        server.setAndroidVersion("1.0.1b");
        try {
            waitSnack(start(SetActivity.class, null), "有新版本更新");
            server.setAndroidVersion("1.1");
            SetActivity a = start(SetActivity.class, null);
            // No member is cached, so the logout row is hidden.
            assertEquals(View.GONE, a.findViewById(R.id.set_login).getVisibility());
            waitSnack(a, "有新版本更新");
            assertEquals(View.VISIBLE, a.findViewById(R.id.versions).getVisibility());
            a.findViewById(R.id.vision_infomation).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming the update downloads an archive that fails verification, and no .apk is
            // left in the app folder.
            waitSnack(a, "安装包校验失败");
            assertFalse(new File(FileUtils.getAppPath() + "/泛在微讲堂1.1.apk").exists());
        } finally {
            // Restores version 1.0 so later tests see no update.
            server.setAndroidVersion("1.0");
        }
    }

    @Test
    public void avatarUploadCachesCroppedImageOrReportsFailure() {
        MemberModel unknown = new MemberModel();
        unknown.setUser(new MemberModel.UserEntity());
        unknown.getUser().setId(999999);
        // A member with an id the server does not know, so the upload is refused.
        logIn(unknown);
        SetActivity a = start(SetActivity.class, null);
        upload(a);
        waitSnack(a, "上传失败");
        assertNull(ACache.get(a).getAsBitmap("userbitmap"));

        String[] user = newUser();
        logIn(ApiManager.getLoginUser(user[0], "123456").toBlocking().first());
        SetActivity b = start(SetActivity.class, null);
        Drawable before = ((ImageView) b.findViewById(R.id.personset_image)).getDrawable();
        File blocked = new File(FileUtils.getPhotoPath(), "wsbgt.jpg");
        // delete succeeds only if something already exists at that path. Putting a directory in
        // the file's place then makes saving the cropped image fail.
        assertTrue(blocked.delete() && blocked.mkdir());
        upload(b);
        waitSnack(b, "上传失败");
        // Removing the directory lets the next upload save and succeed.
        blocked.delete();
        upload(b);
        waitSnack(b, "上传成功");
        assertNotNull(ACache.get(b).getAsBitmap("userbitmap"));
        // On success the avatar view gets a new drawable and the server stores the capture.
        assertNotSame(before, ((ImageView) b.findViewById(R.id.personset_image)).getDrawable());
        assertNotNull(server.user(user[0], "Capture"));
    }

    /**
     * Walks the avatar flow: tap the avatar, choose the local image in the popup, answer the pick
     * intent with a content URI, then answer the crop intent with a 300x300 bitmap in the "data"
     * extra.
     */
    private void upload(SetActivity a) {
        a.findViewById(R.id.personset_image).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.local_image).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start and resume, so the screen is fully shown before it is used.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        // Runs work the screen posted during setup, such as initial loads, before the test
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static void logIn(MemberModel member) {
        // Caches the member under the key used for the logged-in user.
        ACache.get(context()).put("logined@member", member);
    }

    /** Registers a fresh user (password 123456) through the app's API; returns name and phone. */
    private static String[] newUser() {
        String name = "tq" + (++seq), phone = "1390" + seq;
        ApiManager.SendUserYZM(phone).toBlocking().first();
        // The test expects status 5 from a successful registration.
        assertEquals(5, ApiManager.getRegister1(phone, name, "123456", server.smsCode(phone)).toBlocking().first().getStatus());
        return new String[] {name, phone};
    }

    private static void fillRegister(Activity a, String name, String phone, String code) {
        type(a, R.id.regist_name, name);
        type(a, R.id.regist_phone, phone);
        type(a, R.id.login_password, "123456");
        type(a, R.id.sure_password, "123456");
        type(a, R.id.regist_phone_information_input, code);
    }

    private static ListView pick(Activity a, int selectView, int position) {
        a.findViewById(selectView).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Clicks the row using a view from the adapter, which triggers the dialog's listener and
        // so the select view's delegate.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static Intent nextStarted(Activity a) {
        // Polls until the screen has started something, then consumes that intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
        // Idles so that work posted by text watchers, such as showing or hiding the login button,
        // runs before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits, letting the clock run for the snackbar animations, until a snackbar shows the text. */
    private static void waitSnack(Activity a, String s) {
        waitFor(() -> {
            // Each poll advances the main looper clock by 50 ms, which lets the snackbar
            // animations progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return hasSnack(a.getWindow().getDecorView(), s);
        });
    }

    /**
     * Searches the view tree depth-first for the snackbar text view holding exactly this text.
     */
    private static boolean hasSnack(View v, String s) {
        if (v.getId() == R.id.snackbar_text && s.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasSnack(((ViewGroup) v).getChildAt(i), s)) {
                return true;
            }
        }
        return false;
    }
}
