/*
 * Holds a category id, a type, an upper-bound id and the page number and page size for a list
 * query. The constructor sets all five and each has a getter and setter.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 展示列表请求
 *
 */
public class ListofShowRequestBean {

    private int cateId;
    private int type;
    private int endId;
    private int page;
    private int perpage;

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The arguments run cateId, type, endId, page, perpage; for example new
     * ListofShowRequestBean(4, 1, 0, 1, 15) stores page 1 and perpage 15. The constructors of
     * FriendCircleRequestBean and ActionChildCommentBeanRequest take perpage before page instead.
     */
    public ListofShowRequestBean(int cateId, int type, int endId , int page, int perpage){
        this.cateId = cateId;
        this.type = type;
        this.endId = endId;
        this.page = page;
        this.perpage = perpage;
    }

    public int getEndId() {
        return endId;
    }

    public void setEndId(int endId) {
        this.endId = endId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPerpage() {
        return perpage;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }
}
