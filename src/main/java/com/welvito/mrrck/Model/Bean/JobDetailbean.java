package com.welvito.mrrck.Model.Bean;

import java.io.Serializable;

/**
 * The documented request holds only id. Every other field is a plain string, including goodat,
 * skill and a single salary, unlike the lists and salary range in CreateNewJobBean.
 */
public class JobDetailbean implements Serializable {
	
	/*
	 * {
	 * 	"id":"1"
	 * }
	 */

	public String id;
	public String name;
	public String cateId;
	public String jobType;
	public String goodat;
	public String knowledge;
	public String companyId;
	public String gender;
	public String age;
	public String jobAge;
	public String education;
	public String houseSupport;
	public String skill;
	public String resumeEmail;
	public String workCity;
	public String workAddress;
	public String endDate;
	public String salary;
	public String jobIntroduce;
	public String contactPhone;
	public String contactName;
	public String refreshDate;
}
