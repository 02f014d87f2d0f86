/*
 * Maps a course row to the xUtils table courseList, with each @Column field stored under its given
 * column name, and also serves as a Serializable course record through BaseDate. Aid is the table
 * key, while id is a plain column beside it, and VideoList is held only in memory.
 */
package com.velvelor.android.ui.model;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "courseList")
public class CourseListEntity extends BaseDate{

    @Column(name = "id")
    private long id;

    /**
     * isId marks Aid as the primary key, so rows are told apart by Aid, not by id; id and Aid are
     * separate fields and may hold different values.
     */
    @Column(isId = true, name = "Aid")
    private long Aid;

    @Column(name = "CourseId")
    private int CourseId;

    @Column(name = "CourseName")
    private String CourseName;

    @Column(name = "ImageUrl")
    private String ImageUrl;

    @Column(name = "VisiteCount")
    private int VisiteCount;

    /**
     * Stored as given; it defaults to 0 until setFlag runs, as do the other int columns.
     */
    @Column(name = "flag")
    private int flag;

    @Column(name = "VideoCount")
    private int VideoCount;

    @Column(name = "IsVideo")
    private boolean IsVideo;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    private List<?> VideoList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCourseId(int CourseId) {
        this.CourseId = CourseId;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public void setVisiteCount(int VisiteCount) {
        this.VisiteCount = VisiteCount;
    }

    public void setVideoCount(int VideoCount) {
        this.VideoCount = VideoCount;
    }

    public void setIsVideo(boolean IsVideo) {
        this.IsVideo = IsVideo;
    }

    public void setVideoList(List<?> VideoList) {
        this.VideoList = VideoList;
    }

    public int getCourseId() {
        return CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public int getVisiteCount() {
        return VisiteCount;
    }

    public int getVideoCount() {
        return VideoCount;
    }

    public boolean isIsVideo() {
        return IsVideo;
    }

    public List<?> getVideoList() {
        return VideoList;
    }
}
