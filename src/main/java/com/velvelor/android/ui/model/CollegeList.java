/*
 * Holds a list of college records; the outer class is Serializable through BaseDate, while each
 * ResultEntity row is a plain holder with an int id and three strings.
 */
package com.velvelor.android.ui.model;

import java.util.List;

public class CollegeList extends BaseDate {

    /**
     * Null until setResult runs; the setter keeps the caller's list reference, so later changes to
     * that list show through getResult.
     */
    private List<ResultEntity> result;

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * Does not extend BaseDate, so it is not Serializable; serializing a CollegeList needs result
     * to be null or empty.
     */
    public static class ResultEntity {
        private int Id;
        private String SchoolName;
        private String BelongProvince;
        private String BelongCitcy;

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public void setBelongProvince(String BelongProvince) {
            this.BelongProvince = BelongProvince;
        }

        public void setBelongCitcy(String BelongCitcy) {
            this.BelongCitcy = BelongCitcy;
        }

        public int getId() {
            return Id;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public String getBelongProvince() {
            return BelongProvince;
        }

        public String getBelongCitcy() {
            return BelongCitcy;
        }
    }
}
