/*
 * Pairs a string type with an integer post id; both fields have a getter and setter.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 发布界面删除帖子Bean
 */
public class DeletePostBean {
    private String type;
    private int postsId;
    /**
     * The constructor takes type first and postsId second, and stores type as given, including
     * null.
     */
    public DeletePostBean(String type, int postsId){
        this.type = type;
        this.postsId = postsId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPostsId() {
        return postsId;
    }

    public void setPostsId(int postsId) {
        this.postsId = postsId;
    }
}
