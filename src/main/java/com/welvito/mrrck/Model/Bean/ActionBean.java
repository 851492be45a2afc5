package com.welvito.mrrck.Model.Bean;

/**
 * 同城活动列表项
 */
public class ActionBean {
	private int id;
	private String title;
	private String content;
	private String photo;
	private String avatar;
	private int beginDate;
	private int endDate;
	private int city;
	private int applyEndDate;
	private int applyNum;
	private String address;
	private int status;
	private int flag;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(int beginDate) {
		this.beginDate = beginDate;
	}

	public int getEndDate() {
		return endDate;
	}

	public void setEndDate(int endDate) {
		this.endDate = endDate;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getApplyEndDate() {
		return applyEndDate;
	}

	public void setApplyEndDate(int applyEndDate) {
		this.applyEndDate = applyEndDate;
	}

	public int getApplyNum() {
		return applyNum;
	}

	public void setApplyNum(int applyNum) {
		this.applyNum = applyNum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
