/*
 * Holds the result, status and m values of a reply; this is the type ForgetPresenterImp passes to
 * its view, and it has no setters.
 */
package com.velvelor.android.ui.model;

public class Result extends BaseDate {

    private int result;
    private int status;
    private String m;

    public int getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public String getM() {
        return m;
    }
}
