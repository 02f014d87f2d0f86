/*
 * Holds string constants for cache, storage and settings names plus a version number, all
 * compile-time finals. Two names derive from APP_CACHE: EbookPath equals it and DB_NAME becomes
 * "fzwjt.db".
 */
package com.velvelor.android.ui.utils;

public class AppConfig {
    public final static String ROOT_CACHE = "com.velvelor.fzwjt";
    public final static String IMAGE_CACHE = "iamgeCache";
    public final static String APP_CACHE = "fzwjt";
    public final static String EbookPath = APP_CACHE;
    public final static String DB_PATH = "db";
    public final static String DB_NAME = APP_CACHE + ".db";
    public final static int VERSION = 1;
    public final static String IMAGE_PHOTO = "photo";
    public final static String InstallPackage = "installpackage";
    public final static String DownLoad = "download";
    public final static String Libarary = "user_libaray";
    /**
     * Same text as the private key in AccountUtils, but the two are separate declarations.
     */
    public final static String key_search_member = "search@member";
    public final static String App_3g = "app_3g";
    public final static String App_Wife = "wife";
}
