/*
 * Builds the app's directory paths by string concatenation from the external storage root and the
 * AppConfig constants. mkDirs creates them, and it should run before any code writes into these
 * folders.
 */
package com.velvelor.android.ui.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders, all under external storage in AppConfig.ROOT_CACHE.
 */
public class FileUtils {

    public static String getAppCache() {
        // Every other path starts from this root, for example root + "/" + AppConfig.APP_CACHE.
        return Environment.getExternalStorageDirectory() + "/" + AppConfig.ROOT_CACHE;
    }

    public static String getAppPath() {
        return getAppCache() + "/" + AppConfig.APP_CACHE;
    }

    public static String getDbPath() {
        return getAppCache() + "/" + AppConfig.DB_PATH;
    }

    public static String getPhotoPath() {
        return getAppCache() + "/" + AppConfig.IMAGE_PHOTO;
    }

    public static String getImageCache() {
        return getAppCache() + "/" + AppConfig.IMAGE_CACHE;
    }

    public static String getDownLoadPath() {
        return getAppCache() + "/" + AppConfig.DownLoad;
    }

    /**
     * mkdirs also creates missing parents, so the root folder comes into being with the first
     * call. Failures are not reported.
     */
    public static void mkDirs() {
        new File(getAppPath()).mkdirs();
        new File(getDbPath()).mkdirs();
        new File(getPhotoPath()).mkdirs();
        new File(getImageCache()).mkdirs();
        new File(getDownLoadPath()).mkdirs();
    }
}
