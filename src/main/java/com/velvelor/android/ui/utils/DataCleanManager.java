package com.velvelor.android.ui.utils;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes the files in the app's cache folder and in each given folder. Sub folders are not
     * entered, so ACache's folder (login, search history) stays.
     */
    public static void cleanApplicationData(Context context, String... filepath) {
        deleteFilesByDirectory(context.getCacheDir());
        for (String filePath : filepath) {
            deleteFilesByDirectory(new File(filePath));
        }
    }

    private static void deleteFilesByDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File item : files) {
                item.delete();
            }
        }
    }
}
