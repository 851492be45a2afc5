/*
 * Pairs an integer post id with a string type, and both fields have a getter and setter.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 给帖子收藏接口
 */
public class DoCollectRequestBean {
    private int postsId;
    private String type;

    /**
     * The constructor takes postsId first and type second, the reverse of DeletePostBean's
     * argument order, so callers must not swap them.
     */
    public DoCollectRequestBean(int postsId, String type) {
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
