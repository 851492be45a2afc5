/*
 * A Serializable pair of an integer post id and a string type, with the same fields as
 * DoLikeRequestBean; both have a getter and setter.
 */
package com.welvito.mrrck.Model.Bean.Request;

import java.io.Serializable;

/**
 * 帖子点赞bean
 */
public class PostDolikeRequestBean implements Serializable{
    private int postsId;
    private String type;

    public int getPostsId() {
        return postsId;
    }

    public void setPostsId(int postsId) {
        this.postsId = postsId;
    }

    public String getType() {
        return type;
    }

    /**
     * The constructor takes postsId first and type second.
     */
    public PostDolikeRequestBean(int postsId, String type) {
        this.postsId = postsId;
        this.type = type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
