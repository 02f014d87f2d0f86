/*
 * Holds one course with its list of videos: course id, name, image, visit and video counts and an
 * IsVideo flag, plus a VideoListEntity per video with its own id, name, image, URL and duration.
 * The course and each video are Serializable through BaseDate. Unlike CourseListEntity, which has
 * the same course fields, this class has no table mapping and gives its video list a concrete
 * element type.
 */
package com.velvelor.android.ui.model;

import java.util.List;

public class VideoCourse extends BaseDate {

    private int CourseId;
    private String CourseName;
    private String ImageUrl;
    private int VisiteCount;
    /**
     * VideoCount is stored separately from VideoList and is not derived from its size, so the two
     * can disagree.
     */
    private int VideoCount;
    private boolean IsVideo;

    /**
     * Null until setVideoList runs; holds the caller's list without a copy.
     */
    private List<VideoListEntity> VideoList;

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

    public void setVideoList(List<VideoListEntity> VideoList) {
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

    /**
     * Named isIsVideo from the boolean field IsVideo; defaults to false.
     */
    public boolean isIsVideo() {
        return IsVideo;
    }

    public List<VideoListEntity> getVideoList() {
        return VideoList;
    }

    public static class VideoListEntity extends BaseDate{
        private int VideoId;
        private String VideoName;
        private String ImageUrl;
        private String VideoUrl;
        /**
         * Duration is a plain int; no unit or range is enforced, and it defaults to 0.
         */
        private int Duration;

        public void setVideoId(int VideoId) {
            this.VideoId = VideoId;
        }

        public void setVideoName(String VideoName) {
            this.VideoName = VideoName;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public void setVideoUrl(String VideoUrl) {
            this.VideoUrl = VideoUrl;
        }

        public void setDuration(int Duration) {
            this.Duration = Duration;
        }

        public int getVideoId() {
            return VideoId;
        }

        public String getVideoName() {
            return VideoName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public int getDuration() {
            return Duration;
        }
    }
}
