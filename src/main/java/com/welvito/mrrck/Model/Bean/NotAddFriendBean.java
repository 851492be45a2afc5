package com.welvito.mrrck.Model.Bean;

/**
 * 通讯录中已注册的用户
 */
public class NotAddFriendBean {
	private int id;
	private String avatar;
	private String nickname;
	private int nliveCity;
	/** city name */
	private String sliveCity;
	private String gender;
	private int nposition;
	/** position name */
	private String sposition;
	private String phone;
	private String phoneName;
	private int isFriend;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getNliveCity() {
		return nliveCity;
	}

	public void setNliveCity(int nliveCity) {
		this.nliveCity = nliveCity;
	}

	public String getSliveCity() {
		return sliveCity;
	}

	public void setSliveCity(String sliveCity) {
		this.sliveCity = sliveCity;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setNposition(int nposition) {
		this.nposition = nposition;
	}

	public int getNposition() {
		return nposition;
	}

	public String getSposition() {
		return sposition;
	}

	public void setSposition(String sposition) {
		this.sposition = sposition;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoneName(String phoneName) {
		this.phoneName = phoneName;
	}

	public int getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}
}
