/*
 * Serializable job-list entry of public String fields; ids such as workCity sit beside a matching
 * ...name field.
 */
package com.welvito.mrrck.Model.Bean;

public class JoblistResultBean implements java.io.Serializable{
	public String id;
	public String jobName;
	public String salary;
	public String workCity;
	public String workCityname;
	public String cateId;
	public String cateIdname;
	public String refreshDate;
}
