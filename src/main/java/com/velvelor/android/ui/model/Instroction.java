/*
 * Holds a list of entries, each with a title, content and two QR code image strings, one for app
 * and one for wap.
 */
package com.velvelor.android.ui.model;

import java.util.List;

public class Instroction extends BaseDate {

    private List<ListEntity> List;

    public void setList(List<ListEntity> List) {
        this.List = List;
    }

    public List<ListEntity> getList() {
        return List;
    }

    /**
     * Unlike the element types in several sibling models, this entry extends BaseDate, so it is
     * Serializable with its parent.
     */
    public static class ListEntity extends BaseDate {
        /**
         * Both image fields are kept as plain Strings; nothing here checks their format.
         */
        private String AppQrcodeImg;
        private String Title;
        private String Content;

        private String WapQrcodeImg;


        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setWapQrcodeImg(String WapQrcodeImg) {
            this.WapQrcodeImg = WapQrcodeImg;
        }

        public void setAppQrcodeImg(String AppQrcodeImg) {
            this.AppQrcodeImg = AppQrcodeImg;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getWapQrcodeImg() {
            return WapQrcodeImg;
        }

        public String getAppQrcodeImg() {
            return AppQrcodeImg;
        }
    }
}
