/*
 * Holds a two-level list: each ListEntity has a title and its own list of prize entries, each with
 * a name, an image URL and a people count kept as a String.
 */
package com.velvelor.android.ui.model;

import java.util.List;

public class HdJpModle extends BaseDate {

    /**
     * Named List like the java.util.List type; in type positions the name still means the
     * interface, so these declarations compile.
     */
    private List<ListEntity> List;

    public void setList(List<ListEntity> List) {
        this.List = List;
    }

    public List<ListEntity> getList() {
        return List;
    }

    /**
     * Neither ListEntity nor PrizeListEntity extends BaseDate, so neither is Serializable.
     */
    public static class ListEntity {
        private String Title;

        private List<PrizeListEntity> PrizeList;

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setPrizeList(List<PrizeListEntity> PrizeList) {
            this.PrizeList = PrizeList;
        }

        public String getTitle() {
            return Title;
        }

        public List<PrizeListEntity> getPrizeList() {
            return PrizeList;
        }

        public static class PrizeListEntity {
            private String PrizeName;
            private String ImageUrl;
            /**
             * PeopleNum is a String, not a number, so callers must parse it before any arithmetic.
             */
            private String PeopleNum;

            public void setPrizeName(String PrizeName) {
                this.PrizeName = PrizeName;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public void setPeopleNum(String PeopleNum) {
                this.PeopleNum = PeopleNum;
            }

            public String getPrizeName() {
                return PrizeName;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public String getPeopleNum() {
                return PeopleNum;
            }
        }
    }
}
