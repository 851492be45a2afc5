package com.welvito.mrrck.Model.Bean;

/**
 * Paged replies under comment commentPid. type "1" means opened from another screen; "2" means
 * refreshing.
 */
public class ChildcommentlistBean {
	
	/*
	 * {
	 * 	"postsId": "1",
	 *   "commentPid": "admin",  #回复评论的父id
	 *   "type": "",  #1：其他界面进入，  2：刷新回复列表
	 *   "page": "1",
	 *   "perpage": "10"
	 * 
	 * }
	 */

	public String postsId;
	public String commentPid;
	public String type;
	public int page;
	public int perpage;
}
