package com.welvito.mrrck.Model.Bean;

/**
 * A group entry. bossGroup "1" marks a boss group and "0" a normal one.
 */
public class BarQunBean {
	
	/*
	 * { "id": "",  #bar id
			"name" : "Mrrck1群",
			"bossGroup": 0, #是否是老板群  0 否  1 是
			"avatar": ""
		}
	 */

	public String id;
	public String name;
	public String bossGroup;
	public String avatar;
}
