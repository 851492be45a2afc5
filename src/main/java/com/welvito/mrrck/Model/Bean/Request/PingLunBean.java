/*
 * Holds a post id and a string type, both fixed by the constructor and exposed through no getter
 * or setter.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 评论接口BEAN
 */
public class PingLunBean {
    private int postsId;
    private String type;

    public PingLunBean(int postsId, String type) {
        this.postsId = postsId;
        this.type = type;
    }
}
