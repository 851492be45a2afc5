/*
 * Holds the values of a comment on a post: the post id, a string type, the id of the comment being
 * answered and the comment text. It implements Serializable, the constructor sets all four, and
 * each has a getter and setter.
 */
package com.welvito.mrrck.Model.Bean.Request;

import java.io.Serializable;

/**
 * 帖子评论bean
 */
public class PostDocommentRequestBean implements Serializable{
    private int postsId;
    private String type;
    private int toCommentId;
    private String content;

    public int getPostsId() {
        return postsId;
    }

    public void setPostsId(int postsId) {
        this.postsId = postsId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The arguments run postsId, type, toCommentId, content; the two strings are stored as given,
     * including null or empty.
     */
    public PostDocommentRequestBean(int postsId, String type, int toCommentId, String content) {
        this.postsId = postsId;
        this.type = type;
        this.toCommentId = toCommentId;
        this.content = content;
    }

    public int getToCommentId() {
        return toCommentId;
    }

    public void setToCommentId(int toCommentId) {
        this.toCommentId = toCommentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
