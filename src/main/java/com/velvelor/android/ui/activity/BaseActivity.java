/*
 * Keeps each screen's login state in step with account events. onCreate reads the stored member
 * and the cached library user, then registers the activity so that onLogin and onLogout rewrite
 * the same two fields; onDestroy unregisters it. The remaining methods are shared helpers that
 * subclasses call to color the status bar, start screens with extras or a request code, show
 * snackbars, and read or write the ACache store.
 */
package com.velvelor.android.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.model.CourseListEntity;
import com.velvelor.android.ui.model.LibraryUser;
import com.velvelor.android.ui.model.MemberModel;
import com.velvelor.android.ui.utils.ACache;
import com.velvelor.android.ui.utils.AccountUtils;
import com.velvelor.android.ui.utils.AppConfig;
import com.velvelor.android.ui.utils.IntentUtils;

import java.io.Serializable;

/**
 * Holds the cached login state and stays registered as an account listener while it lives.
 */
public class BaseActivity extends AppCompatActivity implements AccountUtils.OnAccountListener {
    protected MemberModel mLoginProfile;
    protected boolean mIsLogin;
    protected LibraryUser mIsLibraryUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mIsLogin is derived from this read, so a null member counts as logged out until onLogin
        // fires.
        mLoginProfile = AccountUtils.readLoginMember(this);
        mIsLogin = mLoginProfile != null;
        // Whatever is cached under AppConfig.Libarary is cast to LibraryUser, so storing any other
        // type under that key fails here with a ClassCastException.
        mIsLibraryUser = (LibraryUser) getCacheSer(AppConfig.Libarary);
        AccountUtils.registerAccountListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the register in onCreate, so a destroyed
        // activity receives no more login events.
        AccountUtils.unregisterAccountListener(this);
        super.onDestroy();
    }

    @Override
    public void onLogin(MemberModel profile) {
        mLoginProfile = profile;
        mIsLogin = true;
    }

    @Override
    public void onLogout() {
        mLoginProfile = null;
        mIsLogin = false;
    }

    public void setStatusBar() {
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color));
        }
    }

    public void openActivity(Class<?> cls) {
        // Passes no extras and request code 0, so the target starts without returning a result.
        openActivity(cls, null, 0);
    }

    /**
     * requestCode 0 starts the activity plainly, any other value for a result.
     */
    public void openActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        IntentUtils.startPreviewActivity(this, intent, requestCode);
    }

    public void openActivity(CourseListEntity course, int requestCode) {
        Bundle bundle = new Bundle();
        // VideoViewActivity reads the course back from this same "key" extra.
        bundle.putSerializable("key", course);
        openActivity(VideoViewActivity.class, bundle, requestCode);
    }

    public void showSnack(View v, String s) {
        Snackbar.make(v, s, Snackbar.LENGTH_SHORT).show();
    }

    public void putCacheSer(String key, Serializable value) {
        ACache.get(this).put(key, value);
    }

    /**
     * Returns whatever putCacheSer stored under the key, and callers cast it, as onCreate does for
     * the library user.
     */
    public Object getCacheSer(String key) {
        return ACache.get(this).getAsObject(key);
    }

    public void putCacheStr(String key, String value) {
        ACache.get(this).put(key, value);
    }

    public String getCacheStr(String key) {
        return ACache.get(this).getAsString(key);
    }
}
