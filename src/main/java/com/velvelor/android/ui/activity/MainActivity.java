/*
 * Hosts the four-tab home screen and checks for a newer app build. onCreate asks a
 * VersionPresenter for the latest version, then links a ViewPager of fragments to a TabLayout.
 * When initVersion finds the server version newer than the installed versionName, a dialog offers
 * the update. Accepting it downloads the APK with xUtils into the app path and shows a percentage
 * in a second dialog. The downloaded file goes to the installer only when its package name and
 * signatures match this installed app; otherwise it is deleted.
 */
package com.velvelor.android.ui.activity;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.adapter.PagerAdapter;
import com.velvelor.android.ui.model.Version;
import com.velvelor.android.ui.presenter.VersionPresenter;
import com.velvelor.android.ui.presenter.impl.VersionPresenterImp;
import com.velvelor.android.ui.presenter.iview.VersionView;
import com.velvelor.android.ui.utils.AbAppUtil;
import com.velvelor.android.ui.utils.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 首页View(Activity)
 */
public class MainActivity extends BaseActivity implements VersionView, View.OnClickListener {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> mArray;
    private List<String> mString;
    private ImageView acitivy_btn_user;
    private VersionPresenter versionPresenter;
    private TextView tv;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setStatusBar();
        versionPresenter = new VersionPresenterImp();
        versionPresenter.attachView(this);
        versionPresenter.getVersion();
        initView();
        initListent();
    }

    @Override
    public void initView() {
        acitivy_btn_user = (ImageView) findViewById(R.id.acitivy_btn_user);
        acitivy_btn_user.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setSupportActionBar(toolbar);
    }

    @Override
    public void initListent() {
        acitivy_btn_user.setOnClickListener(this);
        // initDate gives PagerAdapter the tab titles, and setupWithViewPager then takes the tabs
        // from the pager.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), this, initDate()));
        // A limit of 4 keeps up to four pages on each side of the current one alive, so with four
        // tabs no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        setTabColoor();
    }

    // TabLayout 颜色设置
    private void setTabColoor() {
        // MODE_FIXED gives every tab an equal share of the bar's width instead of letting the tabs
        // scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        int checkcolor = getResources().getColor(R.color.title_checkon);
        int unCheckColor = getResources().getColor(R.color.title_checkoff);
        // 设置tab文字的默认（未选择时）和选中时颜色
        tabLayout.setTabTextColors(unCheckColor, checkcolor);
    }


    @Override
    public void initVersion(Version version) {
        // The versions are compared part by part, e.g. "1.10" is newer than "1.9".
        if (AbAppUtil.isNewerVersion(version.getAndroidversionId(), AbAppUtil.getPackageInfo(this).versionName)) {
            downApk(version);
        }
    }

    private void downApk(final Version version) {
        // The update text from the server fills the dialog body. Back presses and outside taps
        // cannot close the dialog, so the user must choose 确定 or 取消, and 取消 only closes it.
        View layout_view = LayoutInflater.from(this).inflate(R.layout.view_version, null);
        TextView tv_version = (TextView) layout_view.findViewById(R.id.tv_version);
        tv_version.setText(version.getContent());
        AlertDialog.Builder diaBuilder = new AlertDialog.Builder(this, R.style.note_dialog).setTitle("更新提醒").setCancelable(false)
                .setView(layout_view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShowDownProgress(version);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        diaBuilder.create().show();
    }


    private void ShowDownProgress(final Version version) {
        View layout_view = LayoutInflater.from(this).inflate(R.layout.view_dialog, null);
        tv = (TextView) layout_view.findViewById(R.id.txtLoadingHint);
        AlertDialog.Builder diaBuilder = new AlertDialog.Builder(this, R.style.note_dialog).setCancelable(false)
                .setView(layout_view);
        // Each download builds a new dialog and replaces alertDialog and tv, so the callbacks
        // below update the dialog of this attempt.
        alertDialog = diaBuilder.create();
        // The file name includes the server version id, so each version gets its own path; any
        // file already at that path is deleted so the download starts from nothing.
        final String path = FileUtils.getAppPath() + "/泛在微讲堂" + version.getAndroidversionId() + ".apk";
        if (new File(path).exists()) {
            new File(path).delete();
        }
        RequestParams params = new RequestParams(version.getAndroidUrl());
        params.setAutoResume(true);
        params.setSaveFilePath(path);
        // xUtils reports through these callbacks: onStarted shows the dialog, onLoading updates
        // the percentage, and onSuccess or onError dismisses it.
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                alertDialog.dismiss();
                File apk = new File(path);
                // The file goes to the installer only if isSignedLikeThisApp accepts it; a
                // rejected file is removed at once.
                if (isSignedLikeThisApp(apk)) {
                    AbAppUtil.installApk(MainActivity.this, apk);
                } else {
                    apk.delete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                alertDialog.dismiss();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onStarted() {
                alertDialog.show();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The guard avoids dividing by zero when total is not positive. Multiplying before
                // dividing keeps the long arithmetic from truncating to 0: current 512,000 of
                // total 2,048,000 gives 51,200,000 / 2,048,000 = 25, shown as "25%".
                if (total > 0) {
                    tv.setText(100 * current / total + "%");
                }
            }
        });

    }


    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // An archive that cannot be parsed or that has no signatures is rejected before the
        // installed app is looked up.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Both the package name and the whole signature arrays must match. Arrays.equals
            // compares them element by element and in order, so a different signer or a different
            // number of signatures fails.
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find this app's own package counts as a mismatch.
            return false;
        }
    }

    @Override
    public String[] initDate() {
        // These titles go to PagerAdapter in initListent, in this order.
        return new String[]{"首页", "微主题", "二维码", "搜索"};
    }

    public String getResour(int id) {
        return getResources().getString(id);
    }

    @Override
    public void initEorr() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acitivy_btn_user:
                openActivity(PersonActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        versionPresenter.detachView();
        super.onDestroy();
    }
}
