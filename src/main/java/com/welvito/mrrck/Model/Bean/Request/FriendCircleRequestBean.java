/*
 * Holds a friend's user id, an upper-bound post id, and the page number and page size for a paged
 * query. The constructor sets all four and each has a getter and setter.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 查看朋友的说说请求BEAN
 */

public class FriendCircleRequestBean {
    private int userId;		// 好友id
    private int endId;		// ID小于此ID的帖子
    private int page;
    private int perpage;
    /**
     * The arguments run userId, endId, perpage, page, so page size comes before page number; for
     * example new FriendCircleRequestBean(12, 500, 10, 2) stores perpage 10 and page 2.
     */
    public FriendCircleRequestBean(int userId, int endId,int perpage,int page){
        this.userId = userId;
        this.endId = endId;
        this.page = page;
        this.perpage = perpage;
    }
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getEndId() {
        return endId;
    }

    public void setEndId(int endId) {
        this.endId = endId;
    }

    public int getPerpage() {
        return perpage;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
