/*
 * Holds group, city and gender codes plus paging values, all fixed by the constructor; the class
 * has no accessors.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 列表请求
 *
 */
public class LibrarysNumsBean {

    private int groupId;
    private int city;
    private int gender;
    private int perpage;
    private int page;

    /**
     * The arguments end with page and then perpage, for example (1, 5, 2, 3, 20) gives page 3 and
     * perpage 20.
     */
    public LibrarysNumsBean(int groupId, int city, int gender , int page, int perpage){
        this.groupId = groupId;
        this.city = city;
        this.gender = gender;
        this.perpage = perpage;
        this.page = page;
    }
}
