package com.velvelor.android.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velvelor.android.ui.down.DownloadManager;

/**
 * Keeps the process running while downloads can run; DOWNLOAD_MANAGER is set from the first
 * download until the service is destroyed.
 */
public class DownloadService extends Service {
    public static DownloadManager DOWNLOAD_MANAGER;

    public static DownloadManager getDownloadManager(Context context) {
        if (DOWNLOAD_MANAGER == null) {
            DOWNLOAD_MANAGER = new DownloadManager();
            context.startService(new Intent(context, DownloadService.class));
        }
        return DOWNLOAD_MANAGER;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (DOWNLOAD_MANAGER != null) {
            DOWNLOAD_MANAGER.stopAllDownload();
            DOWNLOAD_MANAGER = null;
        }
        super.onDestroy();
    }
}
