/*
 * Holds a login outcome for a library user: a success flag, a library name, and user and group
 * ids.
 */
package com.velvelor.android.ui.model;

public class LibraryUser extends BaseDate{
    /**
     * false until setLoginResult(true) runs, so an instance never filled reads as a failed login.
     */
    private boolean loginResult;//登陆结果
    private String libiaryName;//图书馆名
    private int userId;//用户Id
    /**
     * groupId defaults to 0 when not set.
     */
    private int groupId;

    public void setLoginResult(boolean loginResult) {
        this.loginResult = loginResult;
    }

    public void setLibiaryName(String libiaryName) {
        this.libiaryName = libiaryName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isLoginResult() {
        return loginResult;
    }

    public String getLibiaryName() {
        return libiaryName;
    }

    public int getUserId() {
        return userId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
