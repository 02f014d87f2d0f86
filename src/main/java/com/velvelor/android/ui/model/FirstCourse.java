/*
 * Groups five lists: recommended push items, school groups, two course lists of the same
 * CourseListEntity type, and topics. Each setter keeps the given list reference and each getter
 * returns it unchanged, so every list is null until set. All the element types, the nested
 * TopicListEntity and SchoolListEntity as well as PushData and CourseListEntity, extend BaseDate
 * and so are Serializable.
 */
package com.velvelor.android.ui.model;

import java.util.List;

public class FirstCourse extends BaseDate {

    private List<PushData> recommendList;

    private List<SchoolListEntity> schoolList;

    /**
     * hotList and coolList share the element type; only the field a list is stored in tells the
     * two apart.
     */
    private List<CourseListEntity> hotList;

    private List<CourseListEntity> coolList;

    private List<TopicListEntity> topicList;

    public void setRecommendList(List<PushData> recommendList) {
        this.recommendList = recommendList;
    }

    public void setSchoolList(List<SchoolListEntity> schoolList) {
        this.schoolList = schoolList;
    }

    public void setHotList(List<CourseListEntity> hotList) {
        this.hotList = hotList;
    }

    public void setCoolList(List<CourseListEntity> coolList) {
        this.coolList = coolList;
    }

    public void setTopicList(List<TopicListEntity> topicList) {
        this.topicList = topicList;
    }

    public List<PushData> getRecommendList() {
        return recommendList;
    }

    public List<SchoolListEntity> getSchoolList() {
        return schoolList;
    }

    public List<CourseListEntity> getHotList() {
        return hotList;
    }

    public List<CourseListEntity> getCoolList() {
        return coolList;
    }

    public List<TopicListEntity> getTopicList() {
        return topicList;
    }

    /**
     * Topic entry with an int id and a name; TopicId defaults to 0 when unset.
     */
    public static class TopicListEntity extends  BaseDate {
        private int TopicId;
        private String TopicName;

        public void setTopicId(int TopicId) {
            this.TopicId = TopicId;
        }

        public void setTopicName(String TopicName) {
            this.TopicName = TopicName;
        }

        public int getTopicId() {
            return TopicId;
        }

        public String getTopicName() {
            return TopicName;
        }
    }

    /**
     * Differs from SchoolList.SchoolListEntity: this one keys on GroupId, carries an image and a
     * visit count, and is Serializable.
     */
    public static class SchoolListEntity extends BaseDate {
        private int GroupId;
        private String GroupName;
        private String ImageUrl;
        private int VisiteCount;

        public void setGroupId(int GroupId) {
            this.GroupId = GroupId;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public void setVisiteCount(int VisiteCount) {
            this.VisiteCount = VisiteCount;
        }

        public int getGroupId() {
            return GroupId;
        }

        public String getGroupName() {
            return GroupName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public int getVisiteCount() {
            return VisiteCount;
        }
    }
}
