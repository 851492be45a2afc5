package com.welvito.mrrck.Model.Bean;

import java.io.Serializable;

/**
 * A bar member. friendStatus "1" means friend, "2" means applied but not yet a friend, and any
 * other value means not applied.
 */
public class BarMemberResultBean implements Serializable {

	/*
	 * {
	  		"id": "", 
	  		"avatar": "",
	  		"nickname":"",
	  		"gender":"",
	  		"liveCity":"",
	  		"liveCityName":"",
	  		"position":"",
	  		"positionName":"",
	  		"friendStatus":""  #1:好友  2：已申请未成为好友 其他: 未申请
	 }
	 */

	public String id;
	public String avatar;
	public String nickname;
	public String gender;
	public String liveCity;
	public String liveCityName;
	public String position;
	public String positionName;
	public String friendStatus;
	
}
