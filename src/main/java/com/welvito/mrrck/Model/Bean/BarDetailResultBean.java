package com.welvito.mrrck.Model.Bean;

import java.io.Serializable;

/**
 * Bar detail. It has BarBean's fields plus owner, notice and size. isPrivate and joinStatus still
 * hold "0" or "1" as strings.
 */
public class BarDetailResultBean implements Serializable {

	/*
	 * {
	  		"id": "",  #bar id
	  		"avatar": "",
	  		"name": "",
	  		"ownerId":"",
	  		"owner":"",
	  		"notice":"",
	  		"memberNum": "", #当前人数
	  		"postsNum": "", #当前的帖子数
	  		"size":"", #规模
	  		"isPrivate": "",    #是否是私密吧  0 否  1 是
	  		"joinStatus": ""  #当前用户是否是bar的成员 0 否  1 是
	 }
	 */

	public String id;
	public String avatar;
	public String name;
	public String memberNum;
	public String postsNum;
	public String isPrivate;
	public String joinStatus;
	public String ownerId;
	public String owner;
	public String notice;
	public String size;
}
