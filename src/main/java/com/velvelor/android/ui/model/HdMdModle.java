/*
 * Holds a flat list of entries, each pairing a RealName, a LibraryName and a PrizeName as Strings;
 * the list is null until setList runs.
 */
package com.velvelor.android.ui.model;

import java.util.List;

public class HdMdModle extends BaseDate {

    /**
     * setList stores the caller's list reference without copying.
     */
    private List<ListEntity> List;

    public void setList(List<ListEntity> List) {
        this.List = List;
    }

    public List<ListEntity> getList() {
        return List;
    }

    /**
     * Not a BaseDate subclass, so it is not Serializable, unlike the enclosing HdMdModle.
     */
    public static class ListEntity {
        private String RealName;
        private String LibraryName;
        private String PrizeName;

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public void setLibraryName(String LibraryName) {
            this.LibraryName = LibraryName;
        }

        public void setPrizeName(String PrizeName) {
            this.PrizeName = PrizeName;
        }

        public String getRealName() {
            return RealName;
        }

        public String getLibraryName() {
            return LibraryName;
        }

        public String getPrizeName() {
            return PrizeName;
        }
    }
}
