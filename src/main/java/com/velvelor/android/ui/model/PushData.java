/*
 * Maps a recommended item to the xUtils table pushdata, with Aid as the key column, and carries it
 * as a Serializable record through BaseDate.
 */
package com.velvelor.android.ui.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "pushdata")
public class PushData extends BaseDate{

    /**
     * id is an int here, while CourseListEntity uses a long for its column of the same name.
     */
    @Column(name = "id")
    private int id;

    @Column(isId = true, name = "Aid")
    private long Aid;

    /**
     * RecommendType is a free String; no set of allowed values is checked here.
     */
    @Column(name = "RecommendType")
    private String RecommendType;

    @Column(name = "WebUrl")
    private String WebUrl;

    /**
     * CourseId is a String here but an int in CourseListEntity, so matching the two needs a
     * conversion.
     */
    @Column(name = "CourseId")
    private String CourseId;

    @Column(name = "ImageUrl")
    private String ImageUrl;

    @Column(name = "Title")
    private String Title;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setRecommendType(String RecommendType) {
        this.RecommendType = RecommendType;
    }

    public void setWebUrl(String WebUrl) {
        this.WebUrl = WebUrl;
    }

    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getRecommendType() {
        return RecommendType;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public String getCourseId() {
        return CourseId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getTitle() {
        return Title;
    }
}
