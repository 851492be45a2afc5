package com.welvito.mrrck.Model.Bean;

/**
 * 搜索好友结果
 */
public class Member {
	private int id;
	private int resumeId;
	private String avatar;
	private String nickName;
	private int liveCity;
	/** 1 male, 2 female */
	private int gender;
	private int position;
	private int friendStatus;
	/** city name */
	private String city;
	/** position name */
	private String jobType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setResumeId(int resumeId) {
		this.resumeId = resumeId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getLiveCity() {
		return liveCity;
	}

	public void setLiveCity(int liveCity) {
		this.liveCity = liveCity;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getFriendStatus() {
		return friendStatus;
	}

	public void setFriendStatus(int friendStatus) {
		this.friendStatus = friendStatus;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}
}
