/*
 * startDownload finds or creates the DownloadInfo row for a url, marks it STARTED and saves it. It
 * then starts an xUtils GET into the row's file path, with a DownloadCallback that writes progress
 * and the final state back to that same row. The running map, keyed by url, holds each live
 * request's Cancelable. It blocks a second start of the same url; stopAllDownload cancels every
 * entry and empties it; onFinished removes an entry only if it still belongs to that callback.
 */
package com.velvelor.android.ui.down;

import com.velvelor.android.ui.activity.MyApplication;
import com.velvelor.android.ui.utils.FileUtils;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs downloads through x.http() and keeps their state and progress in DownloadInfo rows.
 * Used on the main thread only.
 */
public class DownloadManager {
    /**
     * Holds only requests started by this instance, so a row left STARTED in the database with no
     * entry here is started again by startDownload.
     */
    private final Map<String, Callback.Cancelable> running = new HashMap<>();

    private DbManager getDb() {
        return x.getDb(MyApplication.getInstance().getDaoConfig());
    }

    /**
     * One row per url: a finished or running download is not started again, a stopped one resumes.
     */
    public void startDownload(String url, String label) {
        if (running.containsKey(url)) {
            return;
        }
        try {
            DbManager db = getDb();
            DownloadInfo info = db.selector(DownloadInfo.class).where("url", "=", url).findFirst();
            if (info == null) {
                info = new DownloadInfo();
                info.setUrl(url);
                info.setLabel(label);
                // New files are named by label under the download directory.
                info.setFileSavePath(new File(FileUtils.getDownLoadPath(), label).getAbsolutePath());
            } else if (info.getState() == DownloadInfo.FINISHED) {
                return;
            }
            // A STOPPED row found here restarts with its saved path and progress.
            info.setState(DownloadInfo.STARTED);
            db.saveOrUpdate(info);
            RequestParams params = new RequestParams(url);
            // Auto resume lets a stopped download continue into its existing file at the same path
            // instead of starting over.
            params.setAutoResume(true);
            params.setSaveFilePath(info.getFileSavePath());
            DownloadCallback callback = new DownloadCallback(info);
            // The Cancelable is stored on the callback so that onFinished can tell whether the map
            // entry is still its own.
            callback.cancelable = x.http().get(params, callback);
            running.put(url, callback.cancelable);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void stopAllDownload() {
        for (Callback.Cancelable cancelable : running.values()) {
            cancelable.cancel();
        }
        running.clear();
        try {
            // Marks every STARTED row STOPPED in one update, including rows whose requests were
            // not in the map.
            getDb().update(DownloadInfo.class, WhereBuilder.b("state", "=", DownloadInfo.STARTED),
                    new KeyValue("state", DownloadInfo.STOPPED));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private class DownloadCallback implements Callback.ProgressCallback<File> {
        private final DownloadInfo info;
        private Callback.Cancelable cancelable;

        DownloadCallback(DownloadInfo info) {
            this.info = info;
        }

        private void store(String... columns) {
            try {
                getDb().update(info, columns);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            if (total > 0) {
                // The multiply happens in long arithmetic before the cast: 512 of 2048 bytes gives
                // 51200 / 2048 = 25. A total of 0 or less leaves progress unchanged.
                info.setProgress((int) (current * 100 / total));
                store("progress");
            }
        }

        @Override
        public void onSuccess(File result) {
            info.setState(DownloadInfo.FINISHED);
            info.setProgress(100);
            // Only the named columns are written, so storing the state alone never overwrites
            // progress.
            store("state", "progress");
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            info.setState(DownloadInfo.STOPPED);
            store("state");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            info.setState(DownloadInfo.STOPPED);
            store("state");
        }

        /**
         * Runs after success, error or cancel. For example, start a url, call stopAllDownload,
         * then start the url again: the first callback then finds the new Cancelable in the map
         * and leaves it.
         */
        @Override
        public void onFinished() {
            // A download restarted after a cancel has its own entry, which stays.
            if (running.get(info.getUrl()) == cancelable) {
                running.remove(info.getUrl());
            }
        }
    }
}
