package com.welvito.mrrck.Model.Bean;

import java.io.Serializable;

/**
 * An item in the bar list. isPrivate and joinStatus are the strings "0" (no) or "1" (yes), not
 * booleans.
 */
public class BarBean implements Serializable {

	/*
	 * {
	  		"id": "",  #bar id
	  		"avatar": "",
	  		"name": "",
	  		"memberNum": "", #当前人数
	  		"postsNum": "", #当前的帖子数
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
}
