package com.welvito.mrrck.Model.Bean;

import java.util.ArrayList;

/**
 * gender 0 means all, 1 male, 2 female. age 0 means no limit. education is 1-5, where 1 means no
 * limit. A salary bound of 0 means negotiable. endDate is empty when hiring until the post is
 * filled.
 */
public class CreateNewJobBean {

	/*
	 * {
	 	"id":1
	   	"name": 1,
	 	"cateId": 1001,
		"jobType": 0,
		"goodat": [1,2],
		"knowledge": [2,3],
		"gender": 1, (0 全部 1 男 2女)
		"age": 22,(0不限)
		"education": 4,(1-5) ( 默认 1 不限)
		"skill":[1,2], #没有技能则传空值
		"resumeEmail": "",
		"workCity": "1",
		"endDate":"",(格式 2012-07-08 23:33:44,如果是要员工到职，就为空)
		"salaryFrom": 2000, 0的时候为面议
		"salaryTo": 3000, 0的时候为面议
		"jobIntroduce": "",
		"contactPhone":"111111",
		"contactName": ""
	 * }
	 */

	public String id;
	public String name;
	public String cateId;
	public String jobType;
	public ArrayList<Integer> goodat;
	public ArrayList<Integer> knowledge;
	public String gender;
	public String age;
	public String jobAge;
	public String houseSupport;
	public String education;
	public ArrayList<Integer> skill;
	public String resumeEmail;
	public String workCity;
	public String workAddress;
	public String endDate;
	public String salaryFrom;
	public String salaryTo;
	public String jobIntroduce;
	public String contactPhone;
	public String contactName;
}
