/*
 * Holds per-user notification counts as one row of the noticenum table. The TABLE annotation names
 * the table and each COLUMN annotation ties one private field to a column. Both annotations come
 * from the project's SqlManage.Hibernate.annotation package. Every count is kept as a String, so
 * any numeric use needs parsing, and a null field means no value was set. userID identifies whose
 * counts the row holds, and each field is reached only through its getter and setter pair.
 */
package com.welvito.mrrck.Model.Bean;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

/**
 * Name of the table these fields map to; a rename has to match the stored schema.
 */
@TABLE(name = "noticenum")
public class NoticeNumBean implements Serializable {
    /**
     * Fixed serialization version, so serialized instances stay readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These accessors sit above their field, which is declared further down next to getResumeNum.
     * Its column name, friendDelNum, is in mixed case, while the other column names are lower
     * case.
     */
    public String getFriendDelNum() {
        return friendDelNum;
    }

    public void setFriendDelNum(String friendDelNum) {
        this.friendDelNum = friendDelNum;
    }

    /**
     * Key column that ties the count columns of this row to one user.
     */
    @COLUMN(name = "userid")
    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * 好友添加数量
     */
    @COLUMN(name = "friendaddnum")
    private String friendAddNum;

    public String getFriendAddNum() {
        return friendAddNum;
    }

    public void setFriendAddNum(String friendAddNum) {
        this.friendAddNum = friendAddNum;
    }

    /**
     * 通过好友X个
     */
    @COLUMN(name = "friendagreenum")
    private String friendAgreeNum;

    public String getFriendAgreeNum() {
        return friendAgreeNum;
    }

    public void setFriendAgreeNum(String friendAgreeNum) {
        this.friendAgreeNum = friendAgreeNum;
    }

    /**
     * 加入吐槽数量
     */
    @COLUMN(name = "barjoinnum")
    private String barJoinNum;

    public String getBarJoinNum() {
        return barJoinNum;
    }

    public void setBarJoinNum(String barJoinNum) {
        this.barJoinNum = barJoinNum;
    }

    /**
     * 邀请加入吐槽数量
     */
    @COLUMN(name = "barinvitenum")
    private String barInviteNum;

    public String getBarInviteNum() {
        return barInviteNum;
    }

    public void setBarInviteNum(String barInviteNum) {
        this.barInviteNum = barInviteNum;
    }

    /**
     * @某人X个）
     */
    @COLUMN(name = "atnum")
    private String atNum;

    public String getAtNum() {
        return atNum;
    }

    public void setAtNum(String atNum) {
        this.atNum = atNum;
    }

    /**
     * 评论数量
     */
    @COLUMN(name = "commentnum")
    private String commentNum;

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * 点赞数量
     */

    @COLUMN(name = "likenum")
    private String likeNum;

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * 投简历数量
     */
    @COLUMN(name = "getresumenum")
    private String getResumeNum;

    /**
     * 被删除好友数量
     */
    @COLUMN(name = "friendDelNum")
    private String friendDelNum;

    /**
     * The field is named getResumeNum, so its accessors read getGetResumeNum and setGetResumeNum.
     * JavaBeans introspection therefore sees a property called getResumeNum.
     */
    public String getGetResumeNum() {
        return getResumeNum;
    }

    public void setGetResumeNum(String getResumeNum) {
        this.getResumeNum = getResumeNum;
    }

    /**
     * 邀请面试数量
     */

    @COLUMN(name = "interviewinvitenum")
    private String interviewInviteNum;

    public String getInterviewInviteNum() {
        return interviewInviteNum;
    }

    public void setInterviewInviteNum(String interviewInviteNum) {
        this.interviewInviteNum = interviewInviteNum;
    }

    /**
     * 面试通过数量
     */

    @COLUMN(name = "interviewpassnum")
    private String interviewPassNum;

    public String getInterviewPassNum() {
        return interviewPassNum;
    }

    public void setInterviewPassNum(String interviewPassNum) {
        this.interviewPassNum = interviewPassNum;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of userID and ten of the count fields; friendDelNum is not part
        // of it.
        return "NoticeNumBean [userID=" + userID + ", friendAddNum=" + friendAddNum + ", friendAgreeNum="
                + friendAgreeNum + ", barJoinNum=" + barJoinNum + ", barInviteNum=" + barInviteNum + ", atNum=" + atNum
                + ", commentNum=" + commentNum + ", likeNum=" + likeNum + ", getResumeNum=" + getResumeNum
                + ", interviewInviteNum=" + interviewInviteNum + ", interviewPassNum=" + interviewPassNum + "]";
    }

}
