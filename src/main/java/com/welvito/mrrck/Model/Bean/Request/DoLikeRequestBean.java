/*
 * Pairs an integer post id with a string type, with the same fields, accessors and argument order
 * as DoCollectRequestBean.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 给帖子点赞接口
 */
public class DoLikeRequestBean {
    private int postsId;
    private String type;

    /**
     * The constructor takes postsId first and type second; type is stored as given, including
     * null.
     */
    public DoLikeRequestBean(int postsId, String type) {
        this.postsId = postsId;
        this.type = type;
    }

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
}
