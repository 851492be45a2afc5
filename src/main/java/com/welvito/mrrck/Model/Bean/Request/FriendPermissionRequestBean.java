/*
 * Holds a friend id and an int delete flag, sets both in the constructor, and exposes each through
 * a getter and setter. It has the same fields as SetMyAuthorityBean, which has no accessors.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 设置屏蔽保密权限
 */
public class FriendPermissionRequestBean {
    private int friendId;
    private int delete;

    public FriendPermissionRequestBean(int friendId, int delete) {
        this.friendId = friendId;
        this.delete = delete;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }
}
