/*
 * Holds a page size and a page number fixed by the constructor, which takes perpage first and page
 * second.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 分页请求
 */
public class PageBean {
    private int perpage;
    private int page;
    public PageBean(int perpage, int page){
        this.perpage = perpage;
        this.page = page;
    }
}
