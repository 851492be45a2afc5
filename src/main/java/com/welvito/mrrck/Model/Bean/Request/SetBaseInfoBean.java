package com.welvito.mrrck.Model.Bean.Request;

/**
 * 简历基本信息请求 (Resume/setBaseInfo)
 */
public class SetBaseInfoBean {
	private String name;
	private String phone;
	private String email;
	private String qq;
	private Integer gender;
	private String birthDate;
	private Integer position;
	private Integer liveCity;
	private Integer education;
	private int jobAge;
	private int isMarry;

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public void setLiveCity(Integer liveCity) {
		this.liveCity = liveCity;
	}

	public void setEducation(Integer education) {
		this.education = education;
	}

	public void setJobAge(int jobAge) {
		this.jobAge = jobAge;
	}

	public void setIsMarry(int isMarry) {
		this.isMarry = isMarry;
	}
}
