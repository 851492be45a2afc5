/*
 * Holds a group code, a city, a bar type, an upper-bound id and paging values for a list query.
 * The constructor fixes all of them and the class has no getters or setters.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 吧的列表请求BEAN
 */
public class LibrarysRequestBean {

    private int groupId;		//1-交流吧；2-公职吧；3-考试吧；4-创业吧；5-招聘吧；6-信息吧；7-生活吧；8-学生吧；9-校园吧；10-吐槽吧；11-表白吧；12-情感吧；13-交友吧
    private int locateCity;
    private int type;			//1-酒着悠闲吧；2-酒着热血吧；3-酒着激情吧
    private int endId;			//ID小于此ID的酒吧
    private int page;
    private int perpage;

    /**
     * The arguments run groupId, locateCity, type, endId, page, perpage and match the field order,
     * so page comes before perpage here.
     */
    public LibrarysRequestBean(int groupId, int locateCity, int type, int endId , int page, int perpage){
        this.groupId = groupId;
        this.locateCity = locateCity;
        this.type = type;
        this.endId = endId;
        this.page = page;
        this.perpage = perpage;
    }
}
