/*
 * Holds the four integer values of a comment-page query: activity id, parent comment id, page
 * number and page size. The constructor sets all four, and each can be read and replaced through a
 * getter and setter pair.
 */
package com.welvito.mrrck.Model.Bean.Request;

import java.io.Serializable;

/**
 * 获取某个活动的评论
 *
 */
public class ActionChildCommentBeanRequest implements Serializable {

    private int activityId;//活动id
    private int commentPid;//评论id
    private int page;
    private int perpage;

    /**
     * The arguments run activityId, commentPid, perpage, page, so page size comes before page
     * number, unlike the field order; for example new ActionChildCommentBeanRequest(7, 3, 20, 1)
     * stores page 1 and perpage 20.
     */
    public ActionChildCommentBeanRequest(int activityId, int commentPid, int perpage, int page){
        this.activityId = activityId;
        this.commentPid = commentPid;
        this.page = page;
        this.perpage = perpage;

    }
    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getCommentPid() {
        return commentPid;
    }

    public void setCommentPid(int commentPid) {
        this.commentPid = commentPid;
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
