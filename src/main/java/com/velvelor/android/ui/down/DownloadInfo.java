/*
 * DownloadManager creates, updates and reads these rows by url. The two download fragments split
 * them into finished and unfinished lists by state.
 */
package com.velvelor.android.ui.down;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A download kept by xUtils in table downloadInfo; progress is in percent.
 */
@Table(name = "downloadInfo")
public class DownloadInfo {
    /**
     * A new DownloadInfo has state 0, so it already reads as STARTED before any state is set.
     */
    public static final int STARTED = 0;
    public static final int STOPPED = 1;
    public static final int FINISHED = 2;

    /**
     * Primary key column; the download code otherwise finds rows by url.
     */
    @Column(name = "id", isId = true)
    private long id;

    @Column(name = "label")
    private String label;

    @Column(name = "url")
    private String url;

    @Column(name = "fileSavePath")
    private String fileSavePath;

    @Column(name = "state")
    private int state;

    /**
     * Written as current * 100 / total while loading, and set to 100 on success.
     */
    @Column(name = "progress")
    private int progress;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
