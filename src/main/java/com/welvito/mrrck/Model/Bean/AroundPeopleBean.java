/*
 * Holds one nearby user as shown in a list: ID, avatar, nickname, city, gender, position, friend
 * status and distance. Several getter and setter pairs are aliases that read and write the same
 * field, so a value set through one name can be read back through the other.
 */
package com.welvito.mrrck.Model.Bean;

public class AroundPeopleBean {

	private int id; // 用户的id
	private String avatar; // 头像
	private String nickname; // 昵称 (对方）
	private int nliveCity; // 当前城市id
	private String sliveCity; // 当前城市name
	private String gender; // 性别
	private int nposition; // 职位id
	private String sposition; // 职位名称如：销售总监
	private int friendStatus; // 好友状态
	private double distance; // 跟当前用户之间的距离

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

	public void setSliveCity(String liveCityName) {
		this.sliveCity = liveCityName;
	}

	public int getNposition() {
		return nposition;
	}

	public void setNposition(int nposition) {
		this.nposition = nposition;
	}

	public String getSposition() {
		return sposition;
	}

	public void setSposition(String posName) {
		this.sposition = posName;
	}

	public int getFriendStatus() {
		return friendStatus;
	}

	public void setFriendStatus(int friendStatus) {
		this.friendStatus = friendStatus;
	}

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

	/**
	 * Same field as getNickname and setNickname; only the capital letter differs.
	 */
	public String getNickName() {
		return nickname;
	}

	public void setNickName(String nickName) {
		this.nickname = nickName;
	}

	/**
	 * getCity and setCity share nliveCity with the getNliveCity pair, and getCityName and
	 * setCityName share sliveCity with the getSliveCity pair.
	 */
	public int getCity() {
		return nliveCity;
	}

	public String getCityName() {
		return sliveCity;
	}

	public void setCity(int city) {
		this.nliveCity = city;
	}

	public void setCityName(String cityName) {
		this.sliveCity = cityName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * getPosition and setPosition share nposition with the getNposition pair.
	 */
	public int getPosition() {
		return nposition;
	}

	public void setPosition(int position) {
		this.nposition = position;
	}
	
	/**
	 * getJobTitle and setJobTitle share sposition with the getSposition pair.
	 */
	public String getJobTitle() {
		return sposition;
	}

	public void setJobTitle(String jobTitle) {
		this.sposition = jobTitle;
	}
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
