package com.welvito.mrrck.Model.Bean;

/**
 * type "0" means a company creating personal info; "1" means a person completing company info.
 */
public class CompanyBean {
	
	/*
	 * name": "公司名称",
	"city": 公司所在城市,
	"phone":"联系电话",
	"type":"1"     #0 企业创建个人信息，1, 个人完善企业信息
	 */

	public String name;
	public String city;
	public String phone;
	public String type;
}
