/*
 * Holds the courseList of a reply as CourseListEntity items, readable only through its getter.
 */
package com.velvelor.android.ui.model;

import java.util.List;

public class Course extends BaseDate {

    private List<CourseListEntity> courseList;

    public List<CourseListEntity> getCourseList() {
        return courseList;
    }
}
