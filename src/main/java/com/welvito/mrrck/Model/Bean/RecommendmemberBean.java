/*
 * Member entry of public String fields; ids such as jobAge and liveCity have a matching ...name
 * field, and position pairs with postionname.
 */
package com.welvito.mrrck.Model.Bean;

public class RecommendmemberBean {
	public String id;
	public String name;
	public String gender;
	public String position;
	public String postionname;
	public String age;
	public String jobAge;
	public String jobAgename;
	public String major;
	public String liveCity;
	public String liveCityname;
	public String resumeId;
	public String jobId;
	public String userid;

	public String avatar;
}
