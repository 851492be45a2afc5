package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.ResumeAuthBean;

import java.io.Serializable;
import java.util.List;

/**
 * 企业详情 (Company/detail)
 */
public class CompanyInfoResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	/** city name */
	private String city;
	private String address;
	/** company type name */
	private String type;
	private String introduce;
	/** scale name */
	private String scale;
	private String brands;
	/** names of the boss types */
	private String bossType;
	private String phone;
	private String avatar;
	private int jobNum;
	private int commentNum;
	private int authPass;
	private int focusStatus;
	/** identification */
	private List<ResumeAuthBean> list;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getBrands() {
		return brands;
	}

	public void setBrands(String brands) {
		this.brands = brands;
	}

	public String getBossType() {
		return bossType;
	}

	public void setBossType(String bossType) {
		this.bossType = bossType;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getJobNum() {
		return jobNum;
	}

	public void setJobNum(int jobNum) {
		this.jobNum = jobNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setAuthPass(int authPass) {
		this.authPass = authPass;
	}

	public void setFocusStatus(int focusStatus) {
		this.focusStatus = focusStatus;
	}

	public List<ResumeAuthBean> getList() {
		return list;
	}

	public void setList(List<ResumeAuthBean> list) {
		this.list = list;
	}
}
