/*
 * Holds release data for Android and iOS: version ids and download links per platform, an update
 * text and an update time, all as Strings.
 */
package com.velvelor.android.ui.model;

public class Version extends BaseDate {

    /**
     * Version ids are Strings, so comparing them as text orders "10" before "9"; convert them
     * before any numeric comparison.
     */
    private String androidversionId;
    private String AndroidUrl;
    private String iosversionId;
    /**
     * iOS has two link fields while Android has one.
     */
    private String IosPListUrl;
    private String IosAppStoreUrl;
    private String content;
    /**
     * UpdateTime is kept unparsed; content holds free text with no length limit here.
     */
    private String UpdateTime;

    public void setAndroidversionId(String androidversionId) {
        this.androidversionId = androidversionId;
    }

    public void setAndroidUrl(String AndroidUrl) {
        this.AndroidUrl = AndroidUrl;
    }

    public void setIosversionId(String iosversionId) {
        this.iosversionId = iosversionId;
    }

    public void setIosPListUrl(String IosPListUrl) {
        this.IosPListUrl = IosPListUrl;
    }

    public void setIosAppStoreUrl(String IosAppStoreUrl) {
        this.IosAppStoreUrl = IosAppStoreUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getAndroidversionId() {
        return androidversionId;
    }

    public String getAndroidUrl() {
        return AndroidUrl;
    }

    public String getIosversionId() {
        return iosversionId;
    }

    public String getIosPListUrl() {
        return IosPListUrl;
    }

    public String getIosAppStoreUrl() {
        return IosAppStoreUrl;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }
}
