package com.welvito.mrrck.Model.Bean.Request;

/**
 * 完善个人名片请求 (User/initinfo)
 */
public class MyCardRequestBean {
	private String nickname;
	private String realname;
	private String gender;
	private String birthDate;
	private String liveCity;
	private String introduce;
	private int position;
	private int major;

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public void setLiveCity(String liveCity) {
		this.liveCity = liveCity;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setMajor(int major) {
		this.major = major;
	}
}
