/*
 * Holds a list of search keyword entries, each with an id, a title, a short name, a search count
 * and an add time kept as a String.
 */
package com.velvelor.android.ui.model;

import java.util.List;

public class Search extends BaseDate {

    private List<KeywordsEntity> keywords;

    public void setKeywords(List<KeywordsEntity> keywords) {
        this.keywords = keywords;
    }

    public List<KeywordsEntity> getKeywords() {
        return keywords;
    }

    /**
     * Plain holder, not Serializable, as it does not extend BaseDate.
     */
    public static class KeywordsEntity {
        private int Id;
        private String Title;
        /**
         * SearchCount is an int, so counts beyond Integer.MAX_VALUE cannot be held; no ordering by
         * it is applied here.
         */
        private int SearchCount;
        private String ShortName;
        /**
         * AddTime is stored unparsed.
         */
        private String AddTime;

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setSearchCount(int SearchCount) {
            this.SearchCount = SearchCount;
        }

        public void setShortName(String ShortName) {
            this.ShortName = ShortName;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public int getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public int getSearchCount() {
            return SearchCount;
        }

        public String getShortName() {
            return ShortName;
        }

        public String getAddTime() {
            return AddTime;
        }
    }
}
