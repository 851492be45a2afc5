package com.welvito.mrrck.Model.Bean;

/**
 * status "1" lists posted jobs and "2" lists favourites, paged by page and perpage.
 */
public class JoblistBean {
	
	/*
	 * {
	 * 	   "status": "1", #1 招聘列表  2 收藏列表
	 *   "companyId":""  #登入部分返回
	 *   "page": "1",
	 *   "perpage": "10"
	 * }
	 */
	
	public String status;
	public String companyId;
	public String page;
	public String perpage;
}
