/*
 * Settings screen that shows cache path, version and network preferences, checks for updates,
 * clears cached data and changes the user's avatar. An update check through VersionPresenter marks
 * the version row when the server is newer. Tapping the row then downloads the package with
 * xUtils, checks its signature against the installed app and installs it. The avatar flow goes
 * from a popup to gallery pick or camera capture, then a square crop, a JPEG save and a multipart
 * upload on an AsyncTask. On success the bitmap is cached so onCreate can show it next time. The
 * download and upload share one progress dialog and its text view.
 */
package com.velvelor.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.model.Version;
import com.velvelor.android.ui.presenter.VersionPresenter;
import com.velvelor.android.ui.presenter.impl.VersionPresenterImp;
import com.velvelor.android.ui.presenter.iview.VersionView;
import com.velvelor.android.ui.utils.ACache;
import com.velvelor.android.ui.utils.AbAppUtil;
import com.velvelor.android.ui.utils.AccountUtils;
import com.velvelor.android.ui.utils.AppConfig;
import com.velvelor.android.ui.utils.BitmapUtil;
import com.velvelor.android.ui.utils.DataCleanManager;
import com.velvelor.android.ui.utils.FileUtils;
import com.velvelor.android.ui.utils.ShareUtil;
import com.velvelor.android.ui.view.CircleImageView;
import com.velvelor.android.ui.view.ImageUpSelect;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SetActivity extends BaseActivity implements VersionView, View.OnClickListener {
    private TextView set_path;
    private RelativeLayout top_version;
    private TextView versions;
    private TextView versions_num;
    private LinearLayout vision_infomation;
    private VersionPresenter versionPresenter;
    private LinearLayout delete_tv;
    private AlertDialog alertDialog;
    private TextView tv;
    private Button set_login;
    private Version version;
    private CheckBox if_wifi, if_3g;
    private CircleImageView personset_image;
    private ImageView back_imag;
    private TextView title;
    private LinearLayout login_pass;
    /**
     * Popup with the two avatar sources, created on the first avatar tap and reused afterwards.
     */
    private ImageUpSelect upSelect = null;
    private LinearLayout set_img;
    /**
     * Built while the activity object is constructed, before onCreate. getPhotoFileName makes sure
     * the file exists in the photo directory, and the camera later writes its picture to this
     * path.
     */
    File tempFile = new File(FileUtils.getPhotoPath(),
            getPhotoFileName());
    /* 头像名称 */
    private static final String IMAGE_FILE_NAME = "wsbgt.jpg";// 头像名称
    /* 请求码 */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Bitmap taken from the crop result.
     */
    Bitmap photo = null;
    /**
     * File the cropped avatar is saved to by savaBitmap and then uploaded and re-read by initNet.
     * It is set only after a crop returns a bitmap.
     */
    File f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        setStatusBar();
        initView();
        initListent();
        // Logged-out users lose the password, avatar and logout rows. Logged-in users see the
        // avatar cached by initNet under "userbitmap", if one exists.
        if (!mIsLogin) {
            login_pass.setVisibility(View.GONE);
            set_img.setVisibility(View.GONE);
            set_login.setVisibility(View.GONE);
        } else {
            Bitmap avatar=ACache.get(SetActivity.this).getAsBitmap("userbitmap");
            if(avatar!= null){
                personset_image.setImageBitmap(avatar);
            }
        }
        versionPresenter = new VersionPresenterImp();
        versionPresenter.attachView(this);
        // The fetched version arrives in initVersion.
        versionPresenter.getVersion();
    }

    @Override
    public void initVersion(Version version) {
        this.version = version;
        // The version marker is shown only when the server's version is newer than the installed
        // versionName. The version row's click handler uses that visibility as its signal to offer
        // a download.
        if (AbAppUtil.isNewerVersion(version.getAndroidversionId(), AbAppUtil.getPackageInfo(SetActivity.this).versionName)) {
            showSnack(top_version, "有新版本更新");
            versions.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public String[] initDate() {
        return new String[0];
    }

    private void downApk(final Version version) {
        View view = LayoutInflater.from(SetActivity.this).inflate(R.layout.view_version, null);
        ((TextView) view.findViewById(R.id.tv_version)).setText(version.getContent());
        // Non-cancelable dialog showing the release notes. Confirming starts the download, and
        // cancelling does nothing.
        new AlertDialog.Builder(this, R.style.note_dialog)
                .setTitle("更新提醒")
                .setCancelable(false)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShowDownProgress(version);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    private void ShowDownProgress(final Version version) {
        View view = LayoutInflater.from(SetActivity.this).inflate(R.layout.view_dialog, null);
        tv = (TextView) view.findViewById(R.id.txtLoadingHint);
        // The dialog and its text view are stored in fields that initNet also reuses for its
        // upload progress.
        alertDialog = new AlertDialog.Builder(this, R.style.note_dialog)
                .setCancelable(false)
                .setView(view)
                .create();

        final String path = FileUtils.getAppPath() + "/泛在微讲堂" + version.getAndroidversionId() + ".apk";
        // Any file already at the target path is removed before the download writes to it.
        if (new File(path).exists()) {
            new File(path).delete();
        }
        // xUtils saves the URL straight to path. onStarted shows the dialog, onLoading updates the
        // percentage, and onSuccess or onError dismisses it.
        RequestParams params = new RequestParams(version.getAndroidUrl());
        //自定义保存路径
        params.setAutoResume(true);
        params.setSaveFilePath(path);
        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File result) {
                alertDialog.dismiss();
                File apk = new File(path);
                // The package is installed only if the signature check passes; otherwise the file
                // is deleted and a failure message is shown.
                if (hasMatchingSignature(apk)) {
                    AbAppUtil.installApk(SetActivity.this, apk);
                } else {
                    apk.delete();
                    showSnack(top_version, "安装包校验失败");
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
                if (total > 0) {
                    // Multiplying before dividing keeps the integer percent from truncating to 0.
                    // For example, 500000 of 2000000 bytes gives 50000000 / 2000000 = 25, shown as
                    // "25%". A total of 0 or less leaves the text unchanged.
                    tv.setText(100 * current / total + "%");
                }
            }
        });
    }

    /**
     * Accepts the downloaded package only if it parses, carries at least one signature and has
     * this app's package name. Its signature array must also equal the installed app's, element by
     * element and in order. Any missing piece or a failed lookup returns false.
     */
    private boolean hasMatchingSignature(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void initView() {
        set_img = (LinearLayout) findViewById(R.id.set_img);
        set_login = (Button) findViewById(R.id.set_login);
        delete_tv = (LinearLayout) findViewById(R.id.delete_tv);
        versions_num = (TextView) findViewById(R.id.versions_num);
        set_path = (TextView) findViewById(R.id.set_path);
        versions = (TextView) findViewById(R.id.versions);
        top_version = (RelativeLayout) findViewById(R.id.top_version);
        vision_infomation = (LinearLayout) findViewById(R.id.vision_infomation);
        login_pass = (LinearLayout) findViewById(R.id.login_pass);
        if_wifi = (CheckBox) findViewById(R.id.if_wifi);
        if_3g = (CheckBox) findViewById(R.id.if_g3);
        // Both checkboxes mirror stored preferences and default to checked when no value has been
        // saved.
        if (ShareUtil.getBoolean(SetActivity.this, AppConfig.App_Wife, true)) {
            if_wifi.setChecked(true);
        } else {
            if_wifi.setChecked(false);
        }
        if (ShareUtil.getBoolean(SetActivity.this, AppConfig.App_3g, true)) {

            if_3g.setChecked(true);
        } else {
            if_3g.setChecked(false);
        }
        personset_image = (CircleImageView) findViewById(R.id.personset_image);
        back_imag = (ImageView) findViewById(R.id.activity_btn_back);
        title = (TextView) findViewById(R.id.activity_title_text);
        title.setText(R.string.set);
        back_imag.setImageResource(R.mipmap.fanhui);
        // Shows the cache directory path and the installed version name.
        set_path.setText(FileUtils.getAppCache());
        versions_num.setText(AbAppUtil.getPackageInfo(SetActivity.this).versionName);
    }


    @Override
    public void initListent() {
        login_pass.setOnClickListener(this);
        back_imag.setOnClickListener(this);
        personset_image.setOnClickListener(this);
        vision_infomation.setOnClickListener(this);
        delete_tv.setOnClickListener(this);
        set_login.setOnClickListener(this);
    }

    @Override
    public void initEorr() {

    }

    @Override
    public void onLogout() {
        set_login.setVisibility(View.GONE);
        login_pass.setVisibility(View.GONE);
        set_img.setVisibility(View.GONE);
        super.onLogout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personset_image:
                if (upSelect == null) {
                    // Created with this activity as its click listener, so the popup's local_image
                    // and camere_image buttons land in this same onClick.
                    upSelect = new ImageUpSelect(this, this);
                    upSelect.showAtLocation(set_login, Gravity.BOTTOM, 0, 0);
                } else {
                    upSelect.showAtLocation(set_login, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.login_pass:
                openActivity(KonwWordActivity.class);
                break;
            case R.id.delete_tv:
                deletAll();
                break;
            case R.id.vision_infomation:
                if (versions.getVisibility() == View.VISIBLE) {
                    // The marker is made visible only after initVersion has stored version, so
                    // downApk receives the fetched version.
                    downApk(version);
                } else {
                    showSnack(top_version, "暂无新版本更新");
                }

                break;
            case R.id.set_login:
                AccountUtils.removeAll(SetActivity.this);
                break;
            case R.id.activity_btn_back:
                this.finish();
                break;
            // Each popup button first dismisses the popup. local_image then starts the gallery
            // pick, and camere_image starts the camera capture.
            case R.id.local_image:
                upSelect.dismiss();
                startImageCaptrue();
                break;
            case R.id.camere_image:
                upSelect.dismiss();
                startCamearPicCut();
                break;
            default:
                break;
        }
    }

    private void deletAll() {
        View view = LayoutInflater.from(SetActivity.this).inflate(R.layout.view_version, null);
        new AlertDialog.Builder(this, R.style.note_dialog)
                .setTitle("清楚所有缓存")
                .setCancelable(false)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears application data along with the app, database and image cache
                        // directories, then calls FileUtils.mkDirs after the cleanup.
                        DataCleanManager.cleanApplicationData(getApplicationContext(), FileUtils.getAppPath(), FileUtils.getDbPath(), FileUtils.getImageCache());
                        FileUtils.mkDirs();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }


    /**
     * 从相册中获取
     */
    private void startImageCaptrue() {
        // The picked image's Uri comes back in onActivityResult under PHOTO_REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 拍照获取相片
     */
    protected void startCamearPicCut() {

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        intent.putExtra("camerasensortype", 2);
        intent.putExtra("autofocus", true); // 自动对焦
        intent.putExtra("fullScreen", false); // 全屏
        intent.putExtra("showActionIcons", false);

        // 指定调用相机拍照后照片的储存路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        // The camera writes to tempFile instead of returning data. For this reason
        // onActivityResult checks resultCode and crops tempFile rather than reading the intent.
        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);

    }

    /*
      * 创建照片名称
      */
    private String getPhotoFileName() {

        // Runs from the tempFile field initializer while the activity is being constructed. It
        // creates the file if it is missing and returns the fixed name, so every capture reuses
        // and overwrites the same file.
        File file = new File(FileUtils.getPhotoPath(),
                "wxxzx.jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "wxxzx.jpg";
    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoom(Uri uri, int outputY) {
        // Asks a crop activity for a 1:1 image of outputY by outputY pixels (300 by 300 from both
        // callers). Because return-data is true, the bitmap comes back in the "data" extra under
        // PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputY);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 如果是直接从相册获取
            case PHOTO_REQUEST_GALLERY:
                // A gallery result needs the returned intent for its Uri. A camera result needs
                // only RESULT_OK, since the photo is already in tempFile. A crop result needs the
                // intent for its bitmap.
                if (data != null)// 读取相册缩放图片
                    startPhotoZoom(data.getData(), 300);
                break;
            // 如果是调用相机拍照时
            case PHOTO_REQUEST_TAKEPHOTO:
                if (resultCode == RESULT_OK)
                    startPhotoZoom(Uri.fromFile(tempFile), 300);
                break;
            // 取得裁剪后的图片
            case PHOTO_REQUEST_CUT:
                if (data != null)
                    setPicToView(data);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata) {
        // If the extras or the "data" bitmap are missing, nothing is saved or uploaded.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
            if (photo != null) {
                savaBitmap(photo);
            }
        }
    }

    /**
     * 保存图片
     */
    public void savaBitmap(Bitmap bitmap) {
        // Writes to a fixed file name in the photo directory. If the file cannot be created or
        // opened, a failure message is shown and the method returns before any upload.
        f = new File(FileUtils.getPhotoPath(), IMAGE_FILE_NAME);
        FileOutputStream fOut = null;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
            showSnack(top_version, "上传失败");
            return;
        }
        // JPEG at quality 100. The stream is flushed and closed before initNet, so the upload
        // reads a complete file; a failed close is only logged and the upload still starts.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        initNet();
    }

    private void initNet() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                // Creates the loading dialog only if the download flow has not already made one.
                // Either way the shared tv and alertDialog fields are used, and the text is
                // switched to the upload message.
                if (alertDialog == null) {
                    View view = LayoutInflater.from(SetActivity.this).inflate(R.layout.view_dialog, null);
                    tv = (TextView) view.findViewById(R.id.txtLoadingHint);
                    alertDialog = new AlertDialog.Builder(SetActivity.this, R.style.note_dialog)
                            .setCancelable(false)
                            .setView(view)
                            .create();
                }
                tv.setText("正在上传头像");
                alertDialog.show();
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    // Runs on a background thread. It sends a multipart form with the logged-in
                    // user's id and the saved file as the myFile1 part, synchronously. The result
                    // is whether the HTTP status was successful, and any exception yields false.
                    RequestBody requestBody = new MultipartBuilder()
                            .type(MultipartBuilder.FORM)
                            .addFormDataPart("userId", "" + mLoginProfile.getUser().getId())
                            .addFormDataPart("myFile1", f.getName(), RequestBody.create(MediaType.parse("image/png"), f))
                            .build();
                    Request request = new Request.Builder()
                            .url("http://www.learning-portal.example/api/ChangeCapture")
                            .post(requestBody)
                            .build();
                    OkHttpClient okHttpClient=new OkHttpClient();
                    Response response =okHttpClient.newCall(request).execute();
                    // Reads and logs the response body before checking the status.
                    Log.i("name", "response = " + response.body().string());
                    return response.isSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                alertDialog.dismiss();
                if (aBoolean) {
                    // On success the saved file is decoded and cached under "userbitmap", which
                    // onCreate reads next time, and the same image is shown in the avatar view.
                    ACache.get(SetActivity.this).put("userbitmap", BitmapUtil.getBitmapByPath(f.getPath()));
                    personset_image.setImageBitmap(BitmapUtil.getBitmapByPath(f.getPath()));
                    showSnack(top_version, "上传成功");
                } else {
                    showSnack(top_version, "上传失败");
                }
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        // Drops the presenter's link to this view before the activity is torn down.
        versionPresenter.detachView();
        super.onDestroy();
    }
}
