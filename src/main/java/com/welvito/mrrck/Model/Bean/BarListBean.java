package com.welvito.mrrck.Model.Bean;

/**
 * Paged list request. type "1" lists bars; "2" lists the newest posts of bar barId.
 */
public class BarListBean {
	
	/*
	 * {
	 * 	"type": "",  #1：bar列表  2：最新帖子列表
	 *   	"barId":"",   #type == 2时有值
	 *   	"endId": "",
	 * 	"page":"",
	 *  "perpage":""
	 * }
	 */

	public String type;
	public String barId;
	public String endId;
	public String page;
	public String perpage;
}
