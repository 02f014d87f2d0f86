/*
 * Holds a list of schools, each with an int SchoolId and a name; the list reference is kept as
 * passed in.
 */
package com.velvelor.android.ui.model;

import java.util.List;

public class SchoolList extends BaseDate {

    private List<SchoolListEntity> schoolList;

    public void setSchoolList(List<SchoolListEntity> schoolList) {
        this.schoolList = schoolList;
    }

    public List<SchoolListEntity> getSchoolList() {
        return schoolList;
    }

    /**
     * Not a BaseDate subclass, so unlike FirstCourse.SchoolListEntity it is not Serializable.
     */
    public static class SchoolListEntity {
        private int SchoolId;
        private String SchoolName;

        public void setSchoolId(int SchoolId) {
            this.SchoolId = SchoolId;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public int getSchoolId() {
            return SchoolId;
        }

        public String getSchoolName() {
            return SchoolName;
        }
    }
}
