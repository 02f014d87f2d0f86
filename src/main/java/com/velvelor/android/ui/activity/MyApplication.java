/*
 * Sets up the whole process: onCreate initializes xUtils, configures Glide's disk cache, then
 * stores the instance for getInstance. getDaoConfig builds the xUtils database settings on its
 * first call and returns the same object after that.
 */
package com.velvelor.android.ui.activity;

import android.app.Application;
import android.util.Log;

import com.velvelor.android.ui.utils.AppConfig;
import com.velvelor.android.ui.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.x;

public class MyApplication extends Application {
    private DbManager.DaoConfig daoConfig;
    private int VideoId;
    public int CourseId;
    private static MyApplication mAppApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        setCache();
        // The instance is stored last, so getInstance returns null until onCreate has run.
        mAppApplication = this;
    }

    public void setCache() {
        FileUtils.getAppCache();
        FileUtils.mkDirs();
        // Glide allows setup only once and before first use, so the isSetup check skips setup when
        // Glide is already configured.
        if (!Glide.isSetup()) {
            Glide.setup(new GlideBuilder(this).setDiskCache(new DiskCache.Factory() {
                @Override
                public DiskCache build() {
                    // build runs when Glide first needs its disk cache, and creates the
                    // IMAGE_CACHE folder under the app cache directory if it is missing.
                    File fileCacheLocation = new File(FileUtils.getAppCache(), AppConfig.IMAGE_CACHE);
                    fileCacheLocation.mkdirs();
                    Log.i("name", fileCacheLocation.getAbsolutePath());
                    // The limit is 1024 * 1024 * 250 = 262,144,000 bytes, which is 250 MiB; past
                    // that, the least recently used entries are evicted.
                    return DiskLruCacheWrapper.get(fileCacheLocation, 1024 * 1024 * 250);
                }
            }));
        }
    }

    // 单例模式中获取唯一的MyApplication实例
    public static MyApplication getInstance() {
        return mAppApplication;
    }

    /**
     * 初始化配置db
     */
    public DbManager.DaoConfig getDaoConfig() {
        // Built lazily and only once. x.Ext.init already ran in onCreate, so repeating it here is a no-op.
        if (daoConfig == null) {
            x.Ext.init(this);
            daoConfig = new DbManager.DaoConfig()
                    .setDbName(AppConfig.DB_NAME)
                    .setDbDir(new File(FileUtils.getDbPath()))
                    .setDbVersion(AppConfig.VERSION)
                    .setDbOpenListener(new DbManager.DbOpenListener() {
                        @Override
                        public void onDbOpened(DbManager db) {
                            // Write-ahead logging lets reads go on while a write is in progress on
                            // the same database.
                            db.getDatabase().enableWriteAheadLogging();
                        }
                    })
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    });
        }
        return daoConfig;
    }
}
